/*
 * Drives the label repository over the same database wiring the app uses. Names are trimmed before
 * they are stored. Duplicates are matched without regard to case. Name length and label count are
 * capped. Rename applies the same rules. Deleting a label detaches it from every note that carried
 * it. The create helper moves the bed clock before each creation, and observeAll returns labels
 * here in creation order.
 */
package com.zalvazo.app.data

import android.app.Application
import com.zalvazo.app.domain.model.CreateLabelResult
import com.zalvazo.app.domain.model.CreateLabelResult.DuplicateName
import com.zalvazo.app.domain.model.CreateLabelResult.EmptyName
import com.zalvazo.app.domain.model.CreateLabelResult.LimitReached
import com.zalvazo.app.domain.model.Label
import com.zalvazo.app.domain.model.RenameLabelResult
import com.zalvazo.app.domain.model.SortMode
import com.zalvazo.app.domain.repo.LabelRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LabelRepositoryTest {
    private val bed = DataBed()
    private val labels = bed.labels

    @After fun close() = bed.db.close()

    private suspend fun create(name: String): Label {
        // Each label gets a createdAt one second later than the last, which is the order
        // observeAll lists them in below (Work before Home).
        bed.now = bed.now.plusSeconds(1)
        // The cast throws on any other result, so every use of this helper also asserts that
        // creation succeeded.
        return (labels.create(name) as CreateLabelResult.Created).label
    }

    @Test
    fun createRenameAndDeleteLabels() = runBlocking {
        val work = create("  Work ")
        val home = create("Home")
        // The stored name is trimmed, so "  Work " comes back as "Work".
        assertEquals(Label(work.id, "Work", work.createdAt), labels.getById(work.id))
        assertEquals(listOf("Work", "Home"), labels.observeAll().first().map { it.name })

        // Rename trims too: " House " is stored as "House", as the note's labels show two lines
        // down.
        assertEquals(RenameLabelResult.Renamed, labels.rename(home.id, " House "))
        bed.notes.upsert(bed.note("n1", "t", labels = listOf(work, home)))
        assertEquals(listOf("Work", "House"), bed.notes.getById("n1")!!.labels.map { it.name })

        labels.delete(work.id)
        assertNull(labels.getById(work.id))
        assertEquals(1, labels.count())
        // The note stays, without the deleted label, and leaves that label's filter.
        assertEquals(listOf("House"), bed.notes.getById("n1")!!.labels.map { it.name })
        assertTrue(bed.notes.observeByLabel(work.id, SortMode.EDITED).first().isEmpty())
    }

    @Test
    fun createRejectsBlankTooLongDuplicateAndOverLimit() = runBlocking {
        assertEquals(EmptyName, labels.create(" \t "))
        // A name one character over MAX_NAME_LENGTH is reported as EmptyName, not as a separate
        // error.
        assertEquals(EmptyName, labels.create("x".repeat(LabelRepository.MAX_NAME_LENGTH + 1)))
        // A name of exactly MAX_NAME_LENGTH padded with spaces is accepted, so the length check
        // runs after trimming.
        create(" " + "x".repeat(LabelRepository.MAX_NAME_LENGTH) + " ")
        create("Work")
        assertEquals(DuplicateName, labels.create(" wORK "))
        create("Ödev")
        // Case folding covers non-ASCII letters too: "Ödev" and "ödev" collide.
        assertEquals(DuplicateName, labels.create("ödev"))
        // Three labels exist at this point, so this fills the store to exactly MAX_LABELS.
        repeat(LabelRepository.MAX_LABELS - 3) { create("L$it") }
        assertEquals(LimitReached, labels.create("One more"))
        // A full store answers LimitReached even for a name that would also be a duplicate, so the
        // limit is checked first.
        assertEquals(LimitReached, labels.create("work"))
        assertEquals(LabelRepository.MAX_LABELS, labels.count())
    }

    @Test
    fun renameRejectsBlankTooLongUnknownAndTakenNames() = runBlocking {
        val work = create("Work")
        val home = create("Home")
        assertEquals(RenameLabelResult.EmptyName, labels.rename(work.id, "  "))
        // A blank name is rejected before the id is looked up, so an unknown id with an empty name
        // gives EmptyName, not NotFound.
        assertEquals(RenameLabelResult.EmptyName, labels.rename("missing", ""))
        assertEquals(RenameLabelResult.EmptyName, labels.rename(work.id, "x".repeat(LabelRepository.MAX_NAME_LENGTH + 1)))
        assertEquals(RenameLabelResult.NotFound, labels.rename("missing", "New"))
        assertEquals(RenameLabelResult.DuplicateName, labels.rename(home.id, "WORK"))
        // Renaming a label to a case variant of its own name is allowed, because the duplicate
        // check leaves out the label being renamed.
        assertEquals(RenameLabelResult.Renamed, labels.rename(work.id, "WORK"))
        assertEquals(listOf("WORK", "Home"), labels.observeAll().first().map { it.name })
    }
}
