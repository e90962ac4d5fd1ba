package com.zalvazo.app

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.domain.model.NoteColor
import com.zalvazo.app.notify.ReminderIntents
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A reminder's tap (OPEN_NOTE with the note id, as the notification carries it) opens its note in
 * the editor: at a cold start and on a running MainActivity (onNewIntent), and only once: a
 * re-created activity keeps the screen the user went to.
 * Robolectric's controllers start the activity as Android does (ActivityScenario loses track of an
 * activity once onNewIntent replaces its intent).
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityOpenNoteTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = AppGraph.app

    @Test
    fun coldStartWithOpenNoteShowsTheNoteInTheEditor() {
        seed("cold", "Shopping list")
        Robolectric.buildActivity(MainActivity::class.java, tapIntent("cold")).setup()
        awaitEditorTitle("Shopping list")
    }

    @Test
    fun openNoteOnRunningActivityShowsTheNoteInTheEditor() {
        val running = Robolectric.buildActivity(MainActivity::class.java).setup()
        rule.waitForIdle()
        seed("warm", "Dentist at five")
        running.newIntent(tapIntent("warm"))
        awaitEditorTitle("Dentist at five")
    }

    @Test
    fun recreatedActivityDoesNotReopenTheConsumedNote() {
        seed("once", "Call the bank")
        val activity = Robolectric.buildActivity(MainActivity::class.java, tapIntent("once")).setup()
        awaitEditorTitle("Call the bank")
        activity.get().onBackPressedDispatcher.onBackPressed()
        rule.waitUntil(5_000) { rule.onAllNodes(hasContentDescription("Call the bank", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        activity.recreate() // as a rotation or a language change does, with the same intent
        rule.waitForIdle()
        rule.onNode(hasContentDescription("Call the bank", substring = true)).assertExists() // still on Home
    }

    private fun seed(id: String, title: String) = runBlocking {
        val now = Instant.now()
        AppGraph.notes.upsert(Note(id, title, "", NoteColor.DEFAULT, false, false, null, false, now, now))
    }

    /** The intent the reminder notification's tap sends. */
    private fun tapIntent(id: String) = shadowOf(ReminderIntents.openNotePendingIntent(app, id)).savedIntent

    /** The editor's title field (an editable text, which the notes list doesn't have) shows [title]. */
    private fun awaitEditorTitle(title: String) = rule.waitUntil(5_000) {
        rule.onAllNodes(hasSetTextAction() and hasText(title)).fetchSemanticsNodes().isNotEmpty()
    }
}
