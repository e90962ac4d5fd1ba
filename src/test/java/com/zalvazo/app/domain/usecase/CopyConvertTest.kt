/*
 * Tests CopyNoteUseCase and ConvertNoteTypeUseCase against the real repository and file store. A
 * copy is read from storage by id and given new ids for the note, its items and its attachments.
 * Its attachment files are copied under the new note's folder, pinned, archived and reminder are
 * dropped, both timestamps come from the clock, and the result is saved. A missing source gives
 * null, and attachments whose file is gone are left out. Conversion turns a body into checklist
 * items line by line and items back into a body, and the test saves each result with upsert.
 */
package com.zalvazo.app.domain.usecase

import android.app.Application
import com.zalvazo.app.data.DataBed
import com.zalvazo.app.domain.model.Attachment
import com.zalvazo.app.domain.model.AttachmentKind
import com.zalvazo.app.domain.model.ChecklistItem
import com.zalvazo.app.domain.model.CreateLabelResult
import com.zalvazo.app.domain.model.NoteColor
import com.zalvazo.app.domain.model.Reminder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CopyConvertTest {
    private val bed = DataBed()
    private val copy = CopyNoteUseCase(bed.notes, bed.store, bed.clock)
    private val convert = ConvertNoteTypeUseCase()

    @After fun close() = bed.db.close()

    /**
     * With bytes, this writes a real file and uses its path. With null, it builds the same style
     * of path without writing anything, so the attachment points at a file that does not exist.
     */
    private suspend fun image(noteId: String, id: String, bytes: ByteArray?) = Attachment(
        id, AttachmentKind.IMAGE,
        bytes?.let { bed.store.writeBytes(noteId, id, "jpg", it) } ?: "attachments/$noteId/$id.jpg",
        "image/jpeg", null, 0, bed.now,
    )

    @Test
    fun copyIsAFreshUnpinnedNoteWithItsOwnFiles() = runBlocking {
        val label = (bed.labels.create("Work") as CreateLabelResult.Created).label
        val source = bed.note("src", "Title", color = NoteColor.FOG, pinned = true, archived = true, labels = listOf(label)).copy(
            hideChecked = true,
            items = listOf(ChecklistItem("i1", "one", true, 0), ChecklistItem("i2", "two", false, 1)),
            attachments = listOf(image("src", "a1", byteArrayOf(4, 2))),
            reminder = Reminder(bed.now.plusSeconds(600)),
        )
        bed.notes.upsert(source)
        // The clock is moved so the copy's timestamps differ from the source's.
        bed.now = bed.now.plusSeconds(30)

        val made = copy("src")!!
        val stored = bed.notes.getById(made.id)!!
        assertEquals(made, stored)
        assertNotEquals("src", made.id)
        // Everything else carries over unchanged: title, body, colour, hideChecked, labels, item
        // text, checked state and positions, and attachment kind, mime type and order.
        assertEquals(
            source.copy(id = made.id, pinned = false, archived = false, reminder = null, createdAt = bed.now, editedAt = bed.now,
                items = source.items.mapIndexed { i, it -> it.copy(id = made.items[i].id) },
                attachments = listOf(source.attachments[0].copy(id = made.attachments[0].id, relativePath = made.attachments[0].relativePath, createdAt = bed.now))),
            made,
        )
        assertTrue(made.items.none { it.id in setOf("i1", "i2") } && made.attachments[0].id != "a1")
        // The copied file sits under the new note's id folder, so deleting either note's folder
        // leaves the other's files.
        assertTrue(made.attachments[0].relativePath.startsWith("attachments/${made.id}/"))
        assertTrue(bed.file(made.attachments[0].relativePath).readBytes().contentEquals(byteArrayOf(4, 2)))
        // The source file is still there, so copying does not move files.
        assertTrue(bed.file(source.attachments[0].relativePath).exists())
        // No alarm is set for the copy because its reminder is dropped.
        assertNull(bed.alarmAt(made.id))
        // The source note stays as stored, still pinned, archived and with its reminder.
        assertEquals(source, bed.notes.getById("src"))
    }

    @Test
    fun copyOfMissingNoteIsNullAndFilesThatAreGoneAreLeftOut() = runBlocking {
        assertNull(copy("missing"))
        // "lost" points at a path with no file behind it.
        bed.notes.upsert(bed.note("src", "t").copy(attachments = listOf(image("src", "kept", byteArrayOf(1)), image("src", "lost", null))))
        val made = copy("src")!!
        assertEquals(1, made.attachments.size)
        // The saved copy lists only the attachment whose file could be copied.
        assertEquals(made.attachments, bed.notes.getById(made.id)!!.attachments)
        assertTrue(bed.file(made.attachments[0].relativePath).exists())
    }

    @Test
    fun convertTextToListAndBackIsSaved() = runBlocking {
        bed.notes.upsert(bed.note("n1", "Shop", "eggs\n\n  milk  \n \nbread"))
        // toList only returns a changed note, so saving it is a separate upsert.
        bed.notes.upsert(convert.toList(bed.notes.getById("n1")!!))
        val list = bed.notes.getById("n1")!!
        // Blank and whitespace-only lines are dropped, and each kept line loses trailing spaces
        // but keeps leading ones: "  milk  " becomes "  milk".
        assertEquals(listOf("eggs", "  milk", "bread"), list.items.map { it.text })
        // Positions number the kept lines from 0 with no gaps.
        assertEquals(listOf(0, 1, 2), list.items.map { it.position })
        assertTrue(list.isList && list.items.none { it.checked })

        // Every item is checked first, to show that toText keeps the text of checked items too.
        val checked = list.copy(items = list.items.map { it.copy(checked = true) })
        bed.notes.upsert(convert.toText(checked))
        val text = bed.notes.getById("n1")!!
        // Items are joined with single newlines in position order.
        assertEquals("eggs\n  milk\nbread", text.body)
        assertTrue(text.items.isEmpty())
    }

    @Test
    fun convertLeavesANoteAlreadyOfThatKind() {
        val list = bed.note("l", body = "old body").copy(items = listOf(ChecklistItem("i", "x", false, 0)))
        // A note that is already a list comes back as the same instance, so its body "old body" is
        // not turned into items.
        assertSame(list, convert.toList(list))
        val text = bed.note("t", body = "a\nb")
        // Likewise, a note with no items is returned as is by toText.
        assertSame(text, convert.toText(text))
    }
}
