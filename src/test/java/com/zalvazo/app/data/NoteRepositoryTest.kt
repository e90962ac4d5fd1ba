/*
 * Exercises the note repository end to end on the app's database, file store and alarm scheduler
 * through DataBed. A note is saved whole with upsert and read back with getById or observeById.
 * The observe flows split notes into live, archived, labelled, searchable, trashed and reminder
 * lists, and updateFlags changes single fields in place. Saving also sets or cancels the note's
 * reminder alarm and deletes attachment files the note no longer lists. Notes with nothing in them
 * are not stored, and each test closes its database afterwards.
 */
package com.zalvazo.app.data

import android.app.Application
import com.zalvazo.app.di.DatabaseModule
import com.zalvazo.app.domain.model.Attachment
import com.zalvazo.app.domain.model.AttachmentKind
import com.zalvazo.app.domain.model.ChecklistItem
import com.zalvazo.app.domain.model.CreateLabelResult
import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.domain.model.NoteColor
import com.zalvazo.app.domain.model.Reminder
import com.zalvazo.app.domain.model.SortMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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
class NoteRepositoryTest {
    private val bed = DataBed()

    @After fun close() = bed.db.close()

    /**
     * runBlocking lets this be called both inside test bodies and while building lists. The cast
     * fails the test if creation does not succeed.
     */
    private fun label(name: String) = runBlocking { (bed.labels.create(name) as CreateLabelResult.Created).label }

    @Test
    fun savedNoteReadsBackWholeAfterReopen() = runBlocking {
        val work = label("Work")
        val path = bed.store.writeBytes("n1", "a1", "png", byteArrayOf(1, 2, 3))
        val note = bed.note("n1", "Title", "Body", NoteColor.MINT, labels = listOf(work)).copy(
            hideChecked = true,
            items = listOf(ChecklistItem("i1", "first", false, 0), ChecklistItem("i2", "second", true, 1)),
            attachments = listOf(Attachment("a1", AttachmentKind.DRAWING, path, "image/png", null, 0, bed.now)),
            reminder = Reminder(bed.now.plusSeconds(3600)),
        )
        // Items are saved in reverse order yet read back equal to note, so they come back ordered
        // by position, not by insertion order.
        bed.notes.upsert(note.copy(items = note.items.reversed()))
        assertEquals(note, bed.notes.getById("n1"))
        assertEquals(note, bed.notes.observeById("n1").first())
        // An unfired future reminder sets an alarm at its trigger time when the note is upserted.
        assertEquals(bed.now.plusSeconds(3600), bed.alarmAt("n1"))

        // Closing and reopening the database from the same file shows the rows are on disk. notes
        // is a getter, so the next call builds a repository on the new db.
        bed.db.close()
        bed.db = DatabaseModule.provideDatabase(bed.ctx)
        assertEquals(note, bed.notes.getById("n1"))
        assertTrue(bed.file(path).readBytes().contentEquals(byteArrayOf(1, 2, 3)))
    }

    @Test
    fun listsSplitAndSortNotes() = runBlocking {
        val work = label("Work")
        bed.notes.upsert(bed.note("old", "old", at = 0, labels = listOf(work)))
        bed.notes.upsert(bed.note("new", "new", at = 10))
        bed.notes.upsert(bed.note("arch", "arch", at = 20, archived = true, labels = listOf(work)))
        bed.notes.upsert(bed.note("gone", "gone", at = 30, labels = listOf(work)))
        // softDelete stamps the deletion time it is given rather than reading the clock.
        bed.notes.softDelete("gone", bed.now)
        // "old" edited last: it leads by edited time, trails by created time.
        bed.notes.updateFlags("old", pinned = true, editedAt = bed.now.plusSeconds(40))

        suspend fun ids(flow: Flow<List<Note>>) = flow.first().map { it.id }
        assertEquals(listOf("old", "new"), ids(bed.notes.observeActive(SortMode.EDITED)))
        // Being pinned does not lift "old" to the front: by created time (new 10 s, old 0 s) it
        // still comes second.
        assertEquals(listOf("new", "old"), ids(bed.notes.observeActive(SortMode.CREATED)))
        // Archived notes show only here. Trashed "gone" shows in none of these lists except
        // observeDeleted.
        assertEquals(listOf("arch"), ids(bed.notes.observeArchived(SortMode.EDITED)))
        // The label filter leaves out "arch" and "gone" even though both carry the label, because
        // one is archived and the other trashed.
        assertEquals(listOf("old"), ids(bed.notes.observeByLabel(work.id, SortMode.EDITED)))
        // The searchable list mixes live and archived notes but no trash, newest first by edited
        // time: old 40 s, arch 20 s, new 10 s.
        assertEquals(listOf("old", "arch", "new"), ids(bed.notes.observeSearchable(SortMode.EDITED)))
        // By created time the same three notes run arch 20 s, new 10 s, old 0 s.
        assertEquals(listOf("arch", "new", "old"), ids(bed.notes.observeSearchable(SortMode.CREATED)))
        assertEquals(listOf("gone"), ids(bed.notes.observeDeleted()))
    }

    @Test
    fun remindersListHoldsLiveNotesBySoonest() = runBlocking {
        // Offsets are in seconds. "trashed" would be soonest, but it is soft-deleted before the
        // list is read.
        for ((id, inSeconds) in listOf("late" to 7200L, "soon" to 60L, "trashed" to 30L, "archived" to 600L)) {
            bed.notes.upsert(bed.note(id, id, archived = id == "archived").copy(reminder = Reminder(bed.now.plusSeconds(inSeconds))))
        }
        bed.notes.upsert(bed.note("none", "none"))
        bed.notes.softDelete("trashed", bed.now)
        // Archived notes stay in the reminders list, while trashed notes and notes without a
        // reminder do not. Order is soonest trigger first: soon 60 s, archived 600 s, late 7200 s.
        assertEquals(listOf("soon", "archived", "late"), bed.notes.observeReminders().first().map { it.id })
    }

    @Test
    fun listFlowsEmitAgainOnChange() = runBlocking {
        // An unlimited channel means the collector never suspends on send while the test body is
        // waiting.
        val seen = Channel<Int>(Channel.UNLIMITED)
        // The collector runs on IO so new emissions keep arriving while the test body is suspended
        // inside runBlocking.
        val job = launch(Dispatchers.IO) { bed.notes.observeActive(SortMode.EDITED).collect { seen.send(it.size) } }
        // Skips any sizes in between until the expected one arrives. The wait fails after five
        // seconds if the flow never emits that size.
        suspend fun awaitSize(n: Int) = withTimeout(5_000) { while (seen.receive() != n) Unit }
        // The flow's first emission is the empty list of a fresh database.
        awaitSize(0)
        bed.notes.upsert(bed.note("n1", "hello"))
        awaitSize(1)
        // Archiving takes the note out of the active list, so the flow must emit again with size
        // 0.
        bed.notes.updateFlags("n1", archived = true, editedAt = bed.now)
        awaitSize(0)
        // The collect loop never ends by itself, so the job is cancelled to let runBlocking
        // return.
        job.cancel()
    }

    @Test
    fun resaveReplacesItemsLabelsAttachmentsAndReminder() = runBlocking {
        val (a, b) = label("A") to label("B")
        val keep = bed.store.writeBytes("n1", "keep", "png", byteArrayOf(1))
        val drop = bed.store.writeBytes("n1", "drop", "m4a", byteArrayOf(2))
        val first = bed.note("n1", "t", labels = listOf(a, b)).copy(
            items = listOf(ChecklistItem("i1", "one", false, 0)),
            attachments = listOf(
                Attachment("keep", AttachmentKind.IMAGE, keep, "image/png", null, 0, bed.now),
                Attachment("drop", AttachmentKind.AUDIO, drop, "audio/mp4", 1500, 1, bed.now),
            ),
            reminder = Reminder(bed.now.plusSeconds(60)),
        )
        bed.notes.upsert(first)
        val second = first.copy(
            items = listOf(ChecklistItem("i2", "two", true, 0)),
            labels = listOf(b),
            attachments = listOf(first.attachments[0].copy(sortOrder = 5)),
            reminder = null,
        )
        bed.notes.upsert(second)
        // Items, labels and attachments are replaced, not merged: i1, label a and the "drop"
        // attachment are all gone.
        assertEquals(second, bed.notes.getById("n1"))
        assertTrue(bed.file(keep).exists())
        assertFalse(bed.file(drop).exists())
        // Saving with reminder = null deletes the reminder row and cancels the pending alarm.
        assertNull(bed.db.reminderDao().getForNote("n1"))
        assertNull(bed.alarmAt("n1"))

        // A fired reminder is kept but sets no alarm; a new unfired one sets it again.
        bed.notes.upsert(second.copy(reminder = Reminder(bed.now.plusSeconds(60), fired = true)))
        assertNull(bed.alarmAt("n1"))
        bed.notes.upsert(second.copy(reminder = Reminder(bed.now.plusSeconds(90))))
        assertEquals(bed.now.plusSeconds(90), bed.alarmAt("n1"))
    }

    @Test
    fun emptyNotesAreNotSaved() = runBlocking {
        // Whitespace-only title, body and item text all count as empty, so upsert does not store
        // this note at all.
        val blank = bed.note("blank", " ", "\n").copy(items = listOf(ChecklistItem("i", "  ", false, 0)))
        bed.notes.upsert(blank)
        assertNull(bed.notes.getById("blank"))
        // Any one of these keeps an otherwise blank note.
        val kept = listOf(
            bed.note("title", "t"), bed.note("body", body = "b"),
            bed.note("item").copy(items = listOf(ChecklistItem("i1", "x", false, 0))),
            bed.note("color", color = NoteColor.CORAL), bed.note("label", labels = listOf(label("L"))),
            bed.note("reminder").copy(reminder = Reminder(bed.now.plusSeconds(60))),
            bed.note("image").copy(attachments = listOf(Attachment("a", AttachmentKind.IMAGE, "attachments/image/a.jpg", "image/jpeg", null, 0, bed.now))),
        )
        kept.forEach { bed.notes.upsert(it) }
        // Both sides are sorted, so only which notes were stored is checked, not their order.
        assertEquals(kept.map { it.id }.sorted(), bed.notes.observeActive(SortMode.EDITED).first().map { it.id }.sorted())
        // Emptying a stored note leaves its stored row as it was (the editor deletes it instead).
        bed.notes.upsert(blank.copy(id = "title"))
        // The title saved earlier is still there, so upsert of an empty note did not touch the
        // existing row.
        assertEquals("t", bed.notes.getById("title")!!.title)
    }

    @Test
    fun updateFlagsChangesOnlyGivenFlags() = runBlocking {
        bed.notes.upsert(bed.note("n1", "t", color = NoteColor.SAGE, pinned = true))
        val later = bed.now.plusSeconds(5)
        // Only archived is given, so pinned and color keep their stored values. editedAt is
        // written on every call.
        bed.notes.updateFlags("n1", archived = true, editedAt = later)
        var n = bed.notes.getById("n1")!!
        assertEquals(listOf(true, true, NoteColor.SAGE, later), listOf(n.pinned, n.archived, n.color, n.editedAt))
        // Only pinned and color are passed here, and archived stays true from the previous call.
        bed.notes.updateFlags("n1", pinned = false, color = NoteColor.DUSK, editedAt = later)
        n = bed.notes.getById("n1")!!
        assertEquals(listOf(false, true, NoteColor.DUSK), listOf(n.pinned, n.archived, n.color))
        // For an unknown id no row is created and nothing is thrown.
        bed.notes.updateFlags("missing", pinned = true, editedAt = later)
        assertNull(bed.notes.getById("missing"))
    }
}
