/*
 * Exercises the Archive and Deleted screens through the HomeSideTest helpers. Notes are seeded
 * straight into the repository, then the drawer, long-press selection and dialogs are driven, and
 * results are checked on screen and in stored notes via idOf and stored. Cards are found by title
 * and by a content description listing their labels, colour and pin state, so one description such
 * as "Old two, Keep, Sage, Pinned" confirms several edits at once.
 */
package com.zalvazo.app.ui

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import java.time.temporal.ChronoUnit.DAYS
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Archive screen, and Trash (shown as "Deleted"). */
@RunWith(RobolectricTestRunner::class)
class ArchiveTrashJobsTest : HomeSideTest() {

    @Test
    fun archiveListsUnarchivesAndActsOnASelection() {
        seed(note("Old one", archived = true), note("Old two", archived = true), note("On home"))
        waitShown("On home")
        openDrawer()
        click("Archive")
        waitFor { hasCard("Old one") && hasCard("Old two") }
        assertFalse(hasCard("On home"))

        longPress("Old one")
        clickDesc("Unarchive")
        waitFor { !hasCard("Old one") }
        // Unarchive must clear the stored archived flag, not only remove the row.
        assertFalse(stored(idOf("Old one"))!!.archived)

        longPress("Old two")
        clickDesc("Pin")
        // Each change adds a part to the card description, which reads labels, then colour, then
        // Pinned.
        waitShown("Old two, Pinned")
        clickDesc("Change colour")
        click("Sage")
        waitShown("Old two, Sage, Pinned")
        clickDesc("Change labels")
        rule.onNode(hasSetTextAction()).performTextInput("Keep")
        click("Create \"Keep\"")
        waitShown("Old two, Keep, Sage, Pinned")
        // Back leaves the label sheet while the selection of Old two stays for More options.
        back()
        clickDesc("More options")
        click("Make a copy") // the copy is not archived: it goes to Home
        // Making a copy ends the selection, so "1 selected" disappears.
        waitGone("1 selected")
        longPress("Old two")
        clickDesc("More options")
        click("Delete")
        // With Old two trashed the Archive list is empty and shows its empty-state text.
        waitShown("Archived notes appear here")
        assertNotNull(stored(idOf("Old two"))!!.deletedAt)

        openDrawer()
        click("Notes")
        // Home now shows Old one and the copy of Old two, which keeps its label and colour but is
        // not pinned.
        waitFor { hasCard("Old one") && shown("Old two, Keep, Sage") && !shown("Old two, Keep, Sage, Pinned") }
    }

    @Test
    fun trashRestoresEmptiesAndPurgesOnOpening() {
        // Waiting for Home's empty state first lets the start purge finish, so the 8-day-old note
        // seeded next survives until Trash opens.
        waitShown("Notes you add appear here") // started: the start's own purge has run
        seed(note("Binned", deletedAt = now), note("Scrap", deletedAt = now), note("Long gone", deletedAt = now.minus(8, DAYS)))
        // Still stored: only opening Trash should purge it.
        assertNotNull(stored(idOf("Long gone")))
        openDrawer()
        click("Deleted")
        waitFor { hasCard("Binned") && hasCard("Scrap") && !hasCard("Long gone") }
        waitShown("Notes in Deleted are removed after 7 days")
        assertNull(stored(idOf("Long gone"))) // purged when Trash opened

        // Every restore button has the same description, so the one whose top lies within Binned's
        // card is picked.
        val row = card("Binned").fetchSemanticsNode().boundsInRoot // its restore button sits on it
        rule.onNode(hasContentDescription("Restore") and SemanticsMatcher("on Binned") { it.boundsInRoot.top in row.top..row.bottom })
            .performClick()
        waitFor { !hasCard("Binned") }
        assertNull(stored(idOf("Binned"))!!.deletedAt)

        click("Empty")
        waitShown("Empty deleted?")
        // Cancel closes the dialog and Scrap stays stored.
        click("Cancel")
        waitGone("Empty deleted?")
        assertNotNull(stored(idOf("Scrap")))
        click("Empty")
        // The confirm button also reads Empty, so it is matched by having a dialog ancestor.
        rule.onNode(hasText("Empty") and hasAnyAncestor(isDialog())).performClick()
        waitShown("No notes in Deleted")
        assertNull(stored(idOf("Scrap")))
    }
}
