/*
 * Schedules or cancels a reminder per note id, or reschedules all.
 */
package com.zalvazo.app.domain.repo

import java.time.Instant

interface ReminderScheduler {
    fun schedule(noteId: String, triggerAt: Instant)
    fun cancel(noteId: String)
    suspend fun rescheduleAll()
}
