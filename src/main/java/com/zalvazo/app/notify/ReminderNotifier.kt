package com.zalvazo.app.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.zalvazo.app.R
import com.zalvazo.app.domain.model.Note
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Owns the reminders notification channel and posts one notification per note; its tap opens
 * the note.
 */
class ReminderNotifier @Inject constructor(
    @ApplicationContext private val context: Context,
    private val notificationManager: NotificationManager,
) {

    fun ensureChannel() {
        notificationManager.createNotificationChannel(
            NotificationChannel(
                CHANNEL_ID,
                context.getString(R.string.reminders_channel_name),
                NotificationManager.IMPORTANCE_HIGH,
            ),
        )
    }

    /** Posts the reminder of [note], replacing an earlier one for the same note. */
    fun show(note: Note) {
        val title = note.title.ifBlank { context.getString(R.string.untitled_note) }
        val text = note.body.ifBlank { note.items.joinToString(", ") { it.text } }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_not)
            .setContentTitle(title)
            .setContentText(text)
            .setCategory(NotificationCompat.CATEGORY_REMINDER)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(ReminderIntents.openNotePendingIntent(context, note.id))
            .build()
        notificationManager.notify(note.id.hashCode(), notification)
    }

    companion object {
        const val CHANNEL_ID = "reminders"
    }
}
