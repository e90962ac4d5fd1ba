/*
 * Covers the Home list: section order, grid and list layout, sort order, label filtering from the
 * drawer, multi-select actions and Back closing one layer at a time. Layout is checked through the
 * bounds of text nodes, comparing their tops and lefts. Other state changes are read from card
 * descriptions on screen and from stored notes.
 */
package com.zalvazo.app.ui

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import com.zalvazo.app.domain.model.NoteColor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The notes list on Home, and multi-select there. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest : HomeSideTest() {

    @Test
    fun pinnedAndOtherSectionsGridOrListAndSort() {
        // Waiting for the empty state first makes the seeded notes the only cards shown.
        waitShown("Notes you add appear here")
        seed(
            note("Kept on top", pinned = true),
            note("Made first", created = now.minusSeconds(3600), edited = now.minusSeconds(60)),
            note("Made second", created = now.minusSeconds(1800), edited = now.minusSeconds(600)),
        )
        waitShown("Made second")
        // Tops must already be in ascending order: PINNED header, pinned note, OTHERS header, then
        // the other notes.
        val tops = listOf("PINNED", "Kept on top", "OTHERS", "Made first").map { bounds(it).top }
        assertEquals(tops.sorted(), tops)

        // Grid (the default): the two other notes sit side by side.
        assertEquals(bounds("Made first").top, bounds("Made second").top)
        // Same top and different left means the two cards share one grid row.
        assertNotEquals(bounds("Made first").left, bounds("Made second").left)
        clickDesc("Switch to list view")
        waitFor { bounds("Made first").left == bounds("Made second").left }
        // The default sort is date edited, so Made first, edited 60 s ago, sits above Made second,
        // edited 600 s ago.
        assertTrue(bounds("Made first").top < bounds("Made second").top) // last edited first

        click("Sort notes, Date edited")
        click("Date created")
        // Sorted by creation, Made second (created 1800 s ago) is now above Made first (3600 s
        // ago).
        waitFor { bounds("Made second").top < bounds("Made first").top } // last created first
        waitShown("Sort notes, Date created")
        clickDesc("Switch to grid view")
        waitFor { bounds("Made first").top == bounds("Made second").top }
    }

    @Test
    fun labelFilterFromTheDrawerAndEmptyStates() {
        seed(note("Work plan"), note("Shopping"))
        waitShown("Shopping")
        createLabel("Work")
        // Idle is given to no note, so choosing it reaches that label's empty state.
        createLabel("Idle")
        labelNote("Work plan", "Work")

        openDrawer()
        click("Work")
        waitGone("Shopping")
        waitFor { hasCard("Work plan") }
        // The selected WORK pill marks the active filter; tapping it clears the filter.
        rule.onNode(hasText("WORK") and isSelected()).performClick() // the filter pill clears it
        waitShown("Shopping")

        openDrawer()
        click("Idle")
        waitShown("No notes with this label")
        assertFalse(shown("Work plan") || shown("Shopping"))
    }

    @Test
    fun multiSelectPinColourAndArchive() {
        seed(note("Alpha"), note("Beta"), note("Gamma"))
        waitShown("Gamma")
        longPress("Alpha")
        waitShown("1 selected")
        // Once a card is selected, tapping another adds it instead of opening it.
        card("Beta").performClick() // a tap adds to the selection
        waitShown("2 selected")
        clickDesc("Pin")
        waitShown("PINNED")
        assertTrue(stored(idOf("Alpha"))!!.pinned && stored(idOf("Beta"))!!.pinned)
        // Pinning ends the selection, so Clear selection is gone.
        assertFalse(shown("Clear selection"))
        longPress("Alpha")
        card("Gamma").performClick()
        // Alpha is pinned and Gamma is not, so Pin pins both.
        clickDesc("Pin") // one of them unpinned: both get pinned
        waitShown("Gamma, Pinned")
        longPress("Gamma")
        // With only pinned notes selected the action reads Unpin.
        clickDesc("Unpin") // all of them pinned: they get unpinned
        waitGone("Gamma, Pinned")
        assertFalse(stored(idOf("Gamma"))!!.pinned)

        longPress("Gamma")
        clickDesc("Change colour")
        click("Mint")
        waitShown("Gamma, Mint")
        assertEquals(NoteColor.MINT, stored(idOf("Gamma"))!!.color)

        longPress("Gamma")
        clickDesc("Archive")
        waitFor { !hasCard("Gamma") }
        assertTrue(stored(idOf("Gamma"))!!.archived)
    }

    @Test
    fun multiSelectLabelsDeleteAndCopy() {
        seed(note("Alpha"), note("Beta"))
        waitShown("Beta")
        longPress("Alpha")
        clickDesc("Change labels")
        rule.onNode(hasSetTextAction()).performTextInput("Errands")
        click("Create \"Errands\"")
        waitShown("Alpha, Errands")
        // Tapping the ticked label removes it, leaving the stored label list empty.
        click("Errands") // ticked: a second tap takes it off
        waitGone("Alpha, Errands")
        assertEquals(emptyList<Any>(), stored(idOf("Alpha"))!!.labels)
        back()
        clickDesc("Clear selection")

        longPress("Beta")
        clickDesc("More options")
        click("Delete")
        waitFor { !hasCard("Beta") }
        assertNotNull(stored(idOf("Beta"))!!.deletedAt)

        longPress("Alpha")
        clickDesc("More options")
        click("Make a copy")
        // Two clickable nodes reading Alpha means the original card and its copy.
        waitFor { rule.onAllNodes(hasText("Alpha") and hasClickAction()).fetchSemanticsNodes().size == 2 }
    }

    @Test
    fun backUndoesOneLayerAtATime() {
        // Each Back closes one layer: first the create menu, then the selection, then the drawer.
        seed(note("Alpha"))
        clickDesc("Create note")
        waitShown("Close create menu")
        back()
        waitShown("Create note")
        longPress("Alpha")
        back()
        waitGone("Clear selection")
        openDrawer()
        waitShown("Reminders")
        back()
        waitGone("Reminders")
        assertTrue(shown("Create note") && hasCard("Alpha"))
    }
}
