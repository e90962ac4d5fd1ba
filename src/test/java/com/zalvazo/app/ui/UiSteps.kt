package com.zalvazo.app.ui

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.zalvazo.app.AppGraph
import com.zalvazo.app.AppHost
import com.zalvazo.app.MainActivity
import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.domain.model.NoteColor
import java.time.Duration
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** Steps a user takes through the running app, shared by the UI job tests. */
typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/** Lets [ms] of main-thread time pass: Robolectric's looper clock drives Dispatchers.Main delays and SystemClock. */
fun AppRule.idleFor(ms: Long) {
    waitForIdle()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    waitForIdle()
}

fun AppRule.waitFor(matcher: SemanticsMatcher) = try {
    waitUntilAtLeastOneExists(matcher, 15_000)
} catch (e: ComposeTimeoutException) {
    throw AssertionError("${matcher.description} not on screen: ${AppHost.screenTexts(this)}", e)
}

fun AppRule.waitGone(matcher: SemanticsMatcher) = waitUntilDoesNotExist(matcher, 15_000)

fun AppRule.click(text: String) = onNodeWithText(text).performClick()

/** Waits for what [desc] names (it may hang on data still loading off the main thread), then taps it. */
fun AppRule.clickDesc(desc: String) {
    waitFor(hasContentDescription(desc))
    onNodeWithContentDescription(desc).performClick()
}

/** Home has loaded its notes (its create menu answers only then): the empty state or [title]'s card. */
fun AppRule.home(title: String? = null) =
    waitFor(if (title == null) hasText("Notes you add appear here") else hasContentDescription(title, substring = true))

/** Opens [title]'s card on the current list screen and waits for the editor. */
fun AppRule.openNote(title: String) {
    home(title)
    onNodeWithContentDescription(title, substring = true).performClick()
    editorLoaded()
}

/** The editor has loaded its note: its fields are shown. */
fun AppRule.editorLoaded() = waitFor(SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText))

/** Opens a drawer destination from Home. */
fun AppRule.drawerTo(item: String) {
    clickDesc("Open navigation drawer")
    click(item)
    waitForIdle()
}

fun newNote(title: String, body: String = "", now: Instant = Instant.now()) =
    Note(UUID.randomUUID().toString(), title, body, NoteColor.DEFAULT, false, false, null, false, now, now)

fun seed(note: Note): Note = note.also { runBlocking { AppGraph.notes.upsert(it) } }

fun stored(id: String): Note? = runBlocking { AppGraph.notes.getById(id) }

/** Waits for work the app does off the main thread (Room, files), letting its main-thread steps run. */
fun AppRule.until(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (true) {
        waitForIdle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met within 15 s" }
        Thread.sleep(10)
    }
}
