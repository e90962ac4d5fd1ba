package com.zalvazo.app.notify

import android.app.AlarmManager
import android.content.Context
import android.os.Build
import com.zalvazo.app.data.local.dao.ReminderDao
import com.zalvazo.app.domain.repo.ReminderScheduler
import com.zalvazo.app.domain.time.Clock
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Schedules one-shot reminders with [AlarmManager]. Uses an exact alarm when the
 * app may (`canScheduleExactAlarms()` is the runtime gate on API 31+), otherwise falls back
 * to a non-exact windowed alarm; a SecurityException degrades to an inexact alarm.
 * Past/zero delays deliver immediately. A purge alarm repeating every 12 hours keeps the
 * trash bounded.
 */
@Singleton
class AlarmReminderScheduler @Inject constructor(
    @ApplicationContext private val context: Context,
    private val alarmManager: AlarmManager,
    private val reminderDao: ReminderDao,
    private val clock: Clock,
    private val io: CoroutineDispatcher,
) : ReminderScheduler {

    override fun schedule(noteId: String, triggerAt: Instant) {
        val now = clock.now()
        val pi = ReminderIntents.reminderPendingIntent(context, noteId)

        // Past/zero delay delivers immediately rather than throw.
        if (triggerAt <= now) {
            // No alarm is registered on this path, so a later cancel for this note has nothing to
            // remove.
            context.sendBroadcast(ReminderIntents.reminderBroadcast(context, noteId))
            return
        }

        val triggerMs = triggerAt.toEpochMilli()
        try {
            // Exact alarms are used only when permitted. Below API 31 canScheduleExact is always
            // true.
            if (canScheduleExact()) {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP, triggerMs, pi,
                )
            } else {
                // Delivery may come at any point within WINDOW_MS (60 s) after triggerMs.
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, triggerMs, WINDOW_MS, pi)
            }
        } catch (_: SecurityException) {
            // Exact alarm denied mid-flight → degrade to an inexact alarm.
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerMs, pi)
        }
    }

    /**
     * AlarmManager removes only an alarm whose PendingIntent matches the one built here for
     * noteId.
     */
    override fun cancel(noteId: String) {
        alarmManager.cancel(ReminderIntents.reminderPendingIntent(context, noteId))
    }

    /**
     * Reminders already fired are skipped. The purge alarm is re-armed on every call.
     */
    override suspend fun rescheduleAll() = withContext(io) {
        reminderDao.getAllForReschedule().forEach { r ->
            if (!r.fired) schedule(r.noteId, r.triggerAt)
        }
        schedulePeriodicPurge()
    }

    private fun schedulePeriodicPurge() {
        val intervalMs = TimeUnit.HOURS.toMillis(PURGE_INTERVAL_HOURS)
        // The first purge comes one interval out, e.g. now + 43,200,000 ms for 12 hours.
        val firstAt = clock.now().toEpochMilli() + intervalMs
        // RTC rather than RTC_WAKEUP, so the purge does not wake the device and waits until it is
        // awake.
        alarmManager.setInexactRepeating(
            AlarmManager.RTC, firstAt, intervalMs,
            ReminderIntents.purgePendingIntent(context),
        )
    }

    private fun canScheduleExact(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        alarmManager.canScheduleExactAlarms()
    } else {
        true
    }

    companion object {
        const val WINDOW_MS = 60_000L
        const val PURGE_INTERVAL_HOURS = 12L
    }
}
