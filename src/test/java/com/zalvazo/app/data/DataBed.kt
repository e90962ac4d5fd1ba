package com.zalvazo.app.data

import android.app.AlarmManager
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.zalvazo.app.data.files.AttachmentFileStore
import com.zalvazo.app.data.repo.LabelRepositoryImpl
import com.zalvazo.app.data.repo.NoteRepositoryImpl
import com.zalvazo.app.di.DatabaseModule
import com.zalvazo.app.domain.model.Label
import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.domain.model.NoteColor
import com.zalvazo.app.domain.time.Clock
import com.zalvazo.app.domain.usecase.IsNoteEmpty
import com.zalvazo.app.notify.AlarmReminderScheduler
import com.zalvazo.app.notify.ReminderIntents
import java.io.File
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import org.robolectric.Shadows.shadowOf

/**
 * The data layer joined as the app's Dagger graph joins it (DatabaseModule's "not.db", the file
 * store, the alarm scheduler), with a clock the test moves. Tests run with a plain Application.
 */
class DataBed {
    val ctx: Application = ApplicationProvider.getApplicationContext()
    var now: Instant = Instant.parse("2024-03-01T10:00:00Z")
    val clock = object : Clock { override fun now() = this@DataBed.now }
    val io = Dispatchers.IO
    var db = DatabaseModule.provideDatabase(ctx)
    val store = AttachmentFileStore(ctx, io)
    private val alarmManager = ctx.getSystemService(AlarmManager::class.java)!!
    val notes get() = NoteRepositoryImpl(
        db, db.noteDao(), db.labelDao(), db.checklistDao(), db.attachmentDao(), db.reminderDao(), store,
        AlarmReminderScheduler(ctx, alarmManager, db.reminderDao(), clock, io), IsNoteEmpty(), clock, io,
    )
    val labels get() = LabelRepositoryImpl(db.labelDao(), clock, io)

    /** When the reminder alarm of [noteId] is set for, or null when none is set. */
    fun alarmAt(noteId: String): Instant? = shadowOf(alarmManager).scheduledAlarms
        .firstOrNull { it.operation == ReminderIntents.reminderPendingIntent(ctx, noteId) }
        ?.let { Instant.ofEpochMilli(it.triggerAtMs) }

    fun file(relativePath: String) = File(store.absolutePath(relativePath))

    /** A note stamped at [now]; [at] shifts its created/edited time by seconds. */
    fun note(
        id: String, title: String = "", body: String = "", color: NoteColor = NoteColor.DEFAULT,
        archived: Boolean = false, pinned: Boolean = false, at: Long = 0, labels: List<Label> = emptyList(),
    ) = Note(id, title, body, color, pinned, archived, null, false, now.plusSeconds(at), now.plusSeconds(at), labels = labels)
}
