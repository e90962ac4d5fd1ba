/*
 * Tests SearchNotesUseCase over the list the repository marks searchable, meaning live and
 * archived notes by edited time, so results keep that order. Text search trims the query, ignores
 * case, and looks in titles, bodies, item text and label names. A blank query matches everything.
 * Filters come in groups of types, colours and labels: a note must match at least one value in
 * every group that is set.
 */
package com.zalvazo.app.domain.usecase

import android.app.Application
import com.zalvazo.app.data.DataBed
import com.zalvazo.app.domain.model.Attachment
import com.zalvazo.app.domain.model.AttachmentKind
import com.zalvazo.app.domain.model.ChecklistItem
import com.zalvazo.app.domain.model.CreateLabelResult
import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.domain.model.NoteColor
import com.zalvazo.app.domain.model.NoteFilter
import com.zalvazo.app.domain.model.NoteTypeFilter
import com.zalvazo.app.domain.model.Reminder
import com.zalvazo.app.domain.model.SortMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchNotesTest {
    private val bed = DataBed()
    private val search = SearchNotesUseCase()

    @After fun close() = bed.db.close()

    /**
     * Gives one attachment of the given kind, with its id taken from the kind's name. No file is
     * written, since search only looks at the kind.
     */
    private fun att(kind: AttachmentKind) = listOf(Attachment("$kind", kind, "attachments/x/$kind", "x/y", null, 0, bed.now))

    /** Stores [notes] and searches the list the Search screen reads, by edited time. */
    private suspend fun stored(vararg notes: Note): List<Note> {
        notes.forEach { bed.notes.upsert(it) }
        // Reads the list back from the repository so tests search exactly what the Search screen
        // would get, already ordered newest edit first.
        return bed.notes.observeSearchable(SortMode.EDITED).first()
    }

    private fun List<Note>.ids(filter: NoteFilter) = search(this, filter).map { it.id }

    @Test
    fun textFindsTitleBodyItemsAndLabelNamesInLiveAndArchivedNotes() = runBlocking {
        val trips = (bed.labels.create("Trips") as CreateLabelResult.Created).label
        // The at offsets set edited times of 5 down to 1 seconds, so expected results follow that
        // order. "trashed" and "other" sit at 0.
        stored(
            bed.note("title", "Milk run", at = 5),
            bed.note("body", body = "buy MILK", at = 4),
            bed.note("item", at = 3).copy(items = listOf(ChecklistItem("i", "oat milk", false, 0))),
            bed.note("label", "Rome", labels = listOf(trips), at = 2),
            bed.note("archived", "milkshake", archived = true, at = 1),
            bed.note("trashed", "milk too"),
            bed.note("other", "bread"),
        )
        // Trashed after storing, so it drops out of the searchable list.
        bed.notes.softDelete("trashed", bed.now)
        // Stores nothing new and only re-reads the list without the trashed note.
        val live = stored()
        // " milk " is trimmed and matched regardless of case and inside longer words such as
        // "milkshake". The archived note is found, the trashed one is not.
        assertEquals(listOf("title", "body", "item", "archived"), live.ids(NoteFilter(query = " milk ")))
        // "trip" matches the label name "Trips" even though the note's own title "Rome" does not
        // contain it.
        assertEquals(listOf("label"), live.ids(NoteFilter(query = "trip")))
        // A blank query filters nothing: six of the seven notes remain, all but the trashed one.
        assertEquals(6, live.ids(NoteFilter(query = "  ")).size)
    }

    @Test
    fun typeColourAndLabelFiltersMatchAnyInAGroupAndAllGroups() = runBlocking {
        val (a, b) = listOf("A", "B").map { (bed.labels.create(it) as CreateLabelResult.Created).label }
        val all = stored(
            bed.note("list", "l", color = NoteColor.MINT, labels = listOf(a), at = 6).copy(items = listOf(ChecklistItem("i", "x", false, 0))),
            bed.note("image", color = NoteColor.MINT, labels = listOf(b), at = 5).copy(attachments = att(AttachmentKind.IMAGE)),
            bed.note("drawing", at = 4).copy(attachments = att(AttachmentKind.DRAWING)),
            bed.note("audio", color = NoteColor.CORAL, at = 3).copy(attachments = att(AttachmentKind.AUDIO)),
            bed.note("reminder", "r", at = 2).copy(reminder = Reminder(bed.now.plusSeconds(60))),
            bed.note("plain", "p", labels = listOf(a, b), at = 1),
        )
        // LISTS matches only the note with checklist items, not the attachment or reminder notes.
        assertEquals(listOf("list"), all.ids(NoteFilter(types = setOf(NoteTypeFilter.LISTS))))
        assertEquals(listOf("image", "drawing"), all.ids(NoteFilter(types = setOf(NoteTypeFilter.IMAGES, NoteTypeFilter.DRAWINGS))))
        // AUDIO picks the note with an audio attachment, and REMINDERS the note with a reminder.
        assertEquals(listOf("audio", "reminder"), all.ids(NoteFilter(types = setOf(NoteTypeFilter.AUDIO, NoteTypeFilter.REMINDERS))))
        // Values within one group combine as any: a note that is MINT or CORAL matches.
        assertEquals(listOf("list", "image", "audio"), all.ids(NoteFilter(colors = setOf(NoteColor.MINT, NoteColor.CORAL))))
        assertEquals(listOf("list", "plain"), all.ids(NoteFilter(labelIds = setOf(a.id))))
        // With two labels, a note carrying either matches, and "plain", carrying both, appears
        // once.
        assertEquals(listOf("list", "image", "plain"), all.ids(NoteFilter(labelIds = setOf(a.id, b.id))))
        // Groups combine as all: only "image" is an image or list, MINT and labelled B. "list"
        // fails the label group.
        assertEquals(listOf("image"), all.ids(NoteFilter(types = setOf(NoteTypeFilter.IMAGES, NoteTypeFilter.LISTS), colors = setOf(NoteColor.MINT), labelIds = setOf(b.id))))
        // Only "plain" has a "p" in its text, but it is not CORAL, so nothing passes both.
        assertEquals(emptyList<String>(), all.ids(NoteFilter(query = "p", colors = setOf(NoteColor.CORAL))))
    }
}
