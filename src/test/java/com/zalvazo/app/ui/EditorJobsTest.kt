/*
 * Drives the note editor from Home and checks both the screen and the stored note. active() takes
 * the current list of active notes ordered by edit time, and stored reads a single note by id.
 * Autosave is debounced, so after typing the tests advance the clock 500 ms and then poll storage,
 * while the Back button saves at once. Notes are made either through the create menu or by seeding
 * them directly and opening them from Home.
 */
package com.zalvazo.app.ui

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.espresso.Espresso.pressBack
import com.zalvazo.app.AppGraph
import com.zalvazo.app.MainActivity
import com.zalvazo.app.domain.model.NoteColor
import com.zalvazo.app.domain.model.SortMode
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Editing a note in the editor, reached from Home as a user does. */
@RunWith(RobolectricTestRunner::class)
class EditorJobsTest {
    /**
     * A rule of its own, not HomeSideTest's, launching MainActivity for each test.
     */
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * first() takes a single emission, so each call is a fresh snapshot of active notes.
     */
    private fun active() = runBlocking { AppGraph.notes.observeActive(SortMode.EDITED).first() }

    private fun create(kind: String) {
        rule.home()
        rule.clickDesc("Create note")
        // useUnmergedTree lets the match reach a description that the merged tree folds into a
        // parent node.
        rule.onNodeWithContentDescription(kind, useUnmergedTree = true).performClick()
        rule.editorLoaded()
    }

    @Test
    fun textNoteAutosavesSavesOnLeaveAndIsDroppedWhenEmptied() {
        create("Text")
        rule.onNodeWithText("Title").performTextInput("Shop")
        rule.onNodeWithText("Note").performTextInput("eggs")
        // Moves past the autosave debounce; until then polls until the single active note holds
        // the typed body.
        rule.idleFor(500) // the autosave debounce
        rule.until { active().singleOrNull()?.body == "eggs" }
        val id = active().single().also { assertEquals("Shop", it.title) }.id

        rule.onNodeWithText("eggs").performTextInput(" and milk")
        // Saved on leaving, with no debounce wait, so the body read right after already holds the
        // appended text.
        rule.clickDesc("Back, save and close") // saved at once, without waiting for the debounce
        rule.home("Shop")
        assertEquals("eggs and milk", stored(id)!!.body)

        rule.openNote("Shop")
        rule.onNodeWithText("Shop").performTextClearance()
        // With title and body both cleared, leaving removes the note: stored returns null, not an
        // empty note.
        rule.onNodeWithText("eggs and milk").performTextClearance()
        rule.clickDesc("Back, save and close")
        rule.home()
        assertNull(stored(id))
    }

    @Test
    fun checklistItemsHideCheckedAndConversion() {
        create("List")
        // The new empty row shows List as its placeholder, so each entry goes into the latest row.
        rule.onNodeWithText("List").performTextInput("Milk")
        rule.click("Add item")
        rule.onNodeWithText("List").performTextInput("Bread")
        rule.click("Add item")
        rule.onNodeWithText("List").performTextInput("Jam")
        // The first toggle belongs to the first row, Milk.
        rule.onAllNodes(isToggleable()).onFirst().performClick() // check Milk
        rule.click("Hide")
        rule.onNodeWithText("Milk").assertDoesNotExist()
        // Clearing Jam removes its row, leaving Milk checked and Bread unchecked in storage.
        rule.onNodeWithText("Jam").performTextClearance() // an emptied row is removed
        rule.idleFor(500)
        rule.until { active().singleOrNull()?.items?.map { it.text to it.checked } == listOf("Milk" to true, "Bread" to false) }
        val note = active().single()
        assertTrue(note.hideChecked)
        rule.click("Show")
        rule.onNodeWithText("Milk").assertExists()

        rule.clickDesc("Add to note")
        // List to text joins the item texts in order with newlines, giving "Milk\nBread", and
        // empties the item list.
        rule.click("Text") // list -> text: the items become body lines
        rule.idleFor(500)
        rule.until { stored(note.id)!!.let { it.body == "Milk\nBread" && it.items.isEmpty() } }
        rule.clickDesc("Add to note")
        // Text to list makes one item per line; only the texts are compared.
        rule.click("List") // text -> list: each line becomes an unchecked item
        rule.idleFor(500)
        rule.until { stored(note.id)!!.items.map { it.text } == listOf("Milk", "Bread") }
    }

    @Test
    fun pinColourLabelsCopySendAndArchive() {
        // seed saves the note and returns it, so its id is known before the UI opens it.
        val note = seed(newNote("Plan", "trip"))
        rule.openNote("Plan")
        rule.clickDesc("Pin")
        rule.until { stored(note.id)!!.pinned }
        rule.waitFor(hasContentDescription("Unpin"))

        // The colour button is named after the current colour, so it reads Default first and Mint
        // after the pick.
        rule.clickDesc("Default (no colour)")
        rule.clickDesc("Mint")
        rule.waitFor(hasContentDescription("Note colour: Mint"))

        rule.click("More options")
        rule.click("Labels")
        rule.onNodeWithText("Label name").performTextInput("Work")
        rule.click("Create \"Work\"")
        // Clearing the name field after each create keeps both labels listed; tapping the first
        // Work node then unticks it.
        rule.onNode(hasText("Work") and hasSetTextAction()).performTextClearance()
        rule.onNodeWithText("Label name").performTextInput("Home")
        rule.click("Create \"Home\"")
        rule.onNode(hasText("Home") and hasSetTextAction()).performTextClearance()
        rule.waitFor(hasText("Work"))
        rule.onAllNodesWithText("Work").onFirst().performClick() // picks it off again
        rule.idleFor(500)
        // Stored state must show Mint and the single label Home once Work has been taken off.
        rule.until { stored(note.id)!!.let { it.color == NoteColor.MINT && it.labels.map { l -> l.name } == listOf("Home") } }
        pressBack() // closes the label sheet

        rule.click("More options")
        // The expected header comes from stored editedAt in the system zone with an English
        // pattern, upper-cased, for example EDITED 3 MAR 14:05.
        val edited = DateTimeFormatter.ofPattern("d MMM HH:mm", Locale.ENGLISH)
            .format(stored(note.id)!!.editedAt.atZone(ZoneId.systemDefault()))
        rule.onNodeWithText("EDITED $edited".uppercase(Locale.ROOT)).assertExists()
        rule.click("Make a copy")
        rule.until { active().size == 2 }
        // The copy keeps title and labels, so both active notes match.
        assertTrue(active().all { it.title == "Plan" && it.labels.map { l -> l.name } == listOf("Home") })

        rule.click("More options")
        rule.click("Send")
        // Send starts a chooser wrapping ACTION_SEND whose text is title, newline, body.
        val chooser = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "Plan\ntrip", send.action to send.getStringExtra(Intent.EXTRA_TEXT))

        rule.clickDesc("Archive")
        rule.until { stored(note.id)!!.archived }
        rule.waitFor(hasContentDescription("Create note"))
        // Archiving the original leaves its copy as the only active note.
        assertEquals(1, active().size) // the copy stays on Home
    }

    @Test
    fun deletedNoteGoesToTrashAndOpensReadOnly() {
        val note = seed(newNote("Old", "keep me"))
        rule.openNote("Old")
        rule.click("More options")
        rule.click("Delete")
        rule.home()
        assertNotNull(stored(note.id)!!.deletedAt)

        rule.drawerTo("Deleted")
        rule.openNote("Old")
        // Read-only: the banner shows, More options and Archive are absent, and the body field
        // reports IsEditable false.
        rule.onNodeWithText("This note is in Deleted and can't be edited").assertExists()
        rule.onNodeWithText("More options").assertDoesNotExist()
        rule.onNodeWithContentDescription("Archive").assertDoesNotExist()
        rule.onNodeWithText("keep me").assert(SemanticsMatcher.expectValue(SemanticsProperties.IsEditable, false))
        rule.clickDesc("Back, save and close")
        rule.waitGone(hasContentDescription("Back, save and close"))
        // Leaving a trashed note must leave its stored body unchanged.
        assertEquals("keep me", stored(note.id)!!.body)
    }
}
