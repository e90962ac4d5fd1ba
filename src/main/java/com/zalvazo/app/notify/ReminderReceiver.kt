package com.zalvazo.app.notify

import android.content.Context
import android.content.Intent
import com.zalvazo.app.data.local.dao.ReminderDao
import com.zalvazo.app.domain.repo.NoteRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Delivers a due reminder: posts its note's notification and marks the reminder fired. A note
 * that is gone or in the trash gets no notification.
 */
@AndroidEntryPoint
class ReminderReceiver : Hilt_ReminderReceiver() {

    @Inject lateinit var notes: NoteRepository
    @Inject lateinit var reminderDao: ReminderDao
    @Inject lateinit var notifier: ReminderNotifier
    @Inject lateinit var io: CoroutineDispatcher

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val noteId = ReminderIntents.noteIdFrom(intent) ?: return

        val pending = goAsync()
        CoroutineScope(SupervisorJob() + io).launch {
            try {
                val note = notes.getById(noteId)
                if (note != null && note.deletedAt == null) {
                    notifier.show(note)
                    reminderDao.markFired(noteId)
                }
            } finally {
                pending.finish()
            }
        }
    }
}
