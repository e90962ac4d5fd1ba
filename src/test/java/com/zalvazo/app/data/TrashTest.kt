/*
 * Covers the trash life cycle. softDelete moves a note out of the live lists into observeDeleted
 * and cancels its alarm. restore brings it back with a fresh edit time and its alarm.
 * PurgeTrashUseCase removes notes trashed at least RETENTION_DAYS ago, together with their rows
 * and files, and emptyTrash removes every trashed note at once. saveFull gives each note an item,
 * an image file and an unfired reminder, so every kind of dependent data can be checked after
 * deletion.
 */
package com.zalvazo.app.data

import android.app.Application
import com.zalvazo.app.domain.model.Attachment
import com.zalvazo.app.domain.model.AttachmentKind
import com.zalvazo.app.domain.model.ChecklistItem
import com.zalvazo.app.domain.model.Reminder
import com.zalvazo.app.domain.model.SortMode
import com.zalvazo.app.domain.usecase.PurgeTrashUseCase
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrashTest {
    private val bed = DataBed()

    @After fun close() = bed.db.close()

    /** A stored note with an item, an image file and a reminder an hour out; returns the file's path. */
    private suspend fun saveFull(id: String): String {
        // The file is written first so its relative path can go into the attachment. It lives
        // under the note's own folder.
        val path = bed.store.writeBytes(id, "img", "jpg", byteArrayOf(9))
        bed.notes.upsert(bed.note(id, id).copy(
            items = listOf(ChecklistItem("$id-i", "x", false, 0)),
            attachments = listOf(Attachment("$id-img", AttachmentKind.IMAGE, path, "image/jpeg", null, 0, bed.now)),
            reminder = Reminder(bed.now.plusSeconds(3600)),
        ))
        return path
    }

    @Test
    fun softDeleteAndRestore() = runBlocking {
        saveFull("n1")
        val deletedAt = bed.now.plusSeconds(5)
        bed.notes.softDelete("n1", deletedAt)
        assertEquals(deletedAt, bed.notes.observeDeleted().first().single().deletedAt)
        assertTrue(bed.notes.observeActive(SortMode.EDITED).first().isEmpty())
        // Trashing cancels the pending alarm, but the reminder itself is kept, as the restore
        // below shows.
        assertNull(bed.alarmAt("n1"))

        // The clock is moved so that restore's edit time can be told apart from the original save
        // time.
        bed.now = bed.now.plusSeconds(60)
        bed.notes.restore("n1")
        val back = bed.notes.getById("n1")!!
        assertNull(back.deletedAt)
        // restore stamps editedAt from the clock, not from the save time or the deletion time.
        assertEquals(bed.now, back.editedAt)
        assertEquals(listOf("n1"), bed.notes.observeActive(SortMode.EDITED).first().map { it.id })
        assertTrue(bed.notes.observeDeleted().first().isEmpty())
        // Restoring sets the alarm again at the reminder's unchanged trigger time.
        assertEquals(back.reminder!!.triggerAt, bed.alarmAt("n1"))
    }

    @Test
    fun purgeRemovesNotesPastSevenDaysWithTheirFiles() = runBlocking {
        val duePath = saveFull("due")
        val keptPath = saveFull("kept")
        bed.notes.upsert(bed.note("live", "live"))
        val week = Duration.ofDays(PurgeTrashUseCase.RETENTION_DAYS)
        bed.notes.softDelete("due", bed.now)
        // "kept" is trashed one millisecond after "due", so after exactly one retention period it
        // is still one millisecond short.
        bed.notes.softDelete("kept", bed.now.plusMillis(1))

        // The clock now sits exactly RETENTION_DAYS after "due" was trashed. "due" is purged, so a
        // note trashed exactly that long ago counts as expired, while "kept" stays.
        bed.now = bed.now.plus(week)
        PurgeTrashUseCase(bed.notes, bed.store, bed.clock)()
        assertNull(bed.notes.getById("due"))
        assertFalse(bed.file(duePath).exists())
        // The note's attachment and reminder rows go along with it.
        assertTrue(bed.db.attachmentDao().getForNote("due").isEmpty())
        assertNull(bed.db.reminderDao().getForNote("due"))
        assertEquals(listOf("kept"), bed.notes.observeDeleted().first().map { it.id })
        assertTrue(bed.file(keptPath).exists())
        // A purge leaves live notes untouched.
        assertEquals(listOf("live"), bed.notes.observeActive(SortMode.EDITED).first().map { it.id })

        // One more millisecond brings "kept" to the limit as well.
        bed.now = bed.now.plusMillis(1)
        PurgeTrashUseCase(bed.notes, bed.store, bed.clock)()
        assertTrue(bed.notes.observeDeleted().first().isEmpty())
        assertFalse(bed.file(keptPath).exists())
    }

    @Test
    fun emptyTrashDeletesEveryTrashedNoteAndItsFiles() = runBlocking {
        val paths = listOf(saveFull("a"), saveFull("b"))
        val livePath = saveFull("live")
        bed.notes.softDelete("a", bed.now)
        bed.notes.softDelete("b", bed.now)
        // emptyTrash ignores deletion time: "a" and "b" were trashed just now and are still
        // removed.
        bed.notes.emptyTrash()
        assertTrue(bed.notes.observeDeleted().first().isEmpty())
        assertNull(bed.notes.getById("a"))
        paths.forEach { assertFalse(bed.file(it).exists()) }
        // Files of notes outside the trash survive.
        assertTrue(bed.file(livePath).exists())
        assertEquals(listOf("live"), bed.notes.observeActive(SortMode.EDITED).first().map { it.id })
    }
}
