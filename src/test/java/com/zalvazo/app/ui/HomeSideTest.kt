package com.zalvazo.app.ui

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.espresso.Espresso
import com.zalvazo.app.AppGraph
import com.zalvazo.app.AppHost
import com.zalvazo.app.MainActivity
import com.zalvazo.app.domain.model.ChecklistItem
import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.domain.model.NoteColor
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Rule

/** The running app (English texts) and the steps the Home-side tests share. */
abstract class HomeSideTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    protected val now: Instant = Instant.now()

    protected fun note(
        title: String, body: String = "", pinned: Boolean = false, archived: Boolean = false,
        color: NoteColor = NoteColor.DEFAULT, created: Instant = now, edited: Instant = created,
        deletedAt: Instant? = null, items: List<String> = emptyList(),
    ) = Note(
        UUID.randomUUID().toString(), title, body, color, pinned, archived, deletedAt, false, created, edited,
        items.mapIndexed { i, t -> ChecklistItem(UUID.randomUUID().toString(), t, false, i) },
    )

    private val ids = mutableMapOf<String, String>()
    protected fun idOf(title: String) = ids.getValue(title)

    protected fun seed(vararg notes: Note) = runBlocking {
        notes.forEach { ids[it.title] = it.id; AppGraph.notes.upsert(it) }
    }

    protected fun waitFor(cond: () -> Boolean) = try {
        rule.waitUntil(15_000, cond)
    } catch (e: Throwable) {
        throw AssertionError("Not met. On screen: " + AppHost.screenTexts(rule), e)
    }

    /** Leaves out what sits off screen, such as a closed drawer's rows. */
    protected val visible = SemanticsMatcher("on screen") { it.boundsInRoot.left >= 0f }

    protected fun shown(text: String, substring: Boolean = false) =
        rule.onAllNodes((hasText(text, substring) or hasContentDescription(text, substring)) and visible)
            .fetchSemanticsNodes().isNotEmpty()

    protected fun waitShown(text: String) = waitFor { shown(text) }
    protected fun waitGone(text: String) = waitFor { !shown(text) }

    /** A note card, found by its title (its description starts with it). */
    private fun cardMatcher(title: String) = hasText(title) and hasContentDescription(title, substring = true) and visible
    protected fun card(title: String) = rule.onNode(cardMatcher(title))
    protected fun hasCard(title: String) = rule.onAllNodes(cardMatcher(title)).fetchSemanticsNodes().isNotEmpty()
    protected fun bounds(text: String): Rect = rule.onNode(hasText(text)).fetchSemanticsNode().boundsInRoot

    /** Taps what shows [text] (through its click action, so a sheet still settling takes it too). */
    protected fun click(text: String) {
        val target = (hasText(text) or hasContentDescription(text)) and hasClickAction() and !hasSetTextAction() and visible
        waitFor { rule.onAllNodes(target).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(target).performSemanticsAction(SemanticsActions.OnClick)
    }

    protected fun clickDesc(desc: String) = rule.clickDesc(desc)

    protected fun longPress(title: String) {
        waitFor { hasCard(title) }
        card(title).performTouchInput { longClick() }
    }

    /** Presses Back once the screen shows what was just typed, as a user sees it before leaving. */
    protected fun back() { rule.waitForIdle(); Espresso.pressBack(); rule.waitForIdle() }

    protected fun openDrawer() { clickDesc("Open navigation drawer"); rule.waitForIdle() }

    /** Creates a label from the drawer the way a user does, and closes the drawer. */
    protected fun createLabel(name: String) {
        openDrawer()
        rule.onNodeWithText("Create new label").performClick()
        rule.onNode(hasSetTextAction()).performTextInput(name)
        clickDesc("Create new label")
        waitShown(name)
        back()
    }

    /** Ticks [label] for the note titled [title] through multi-select (Change labels). */
    protected fun labelNote(title: String, label: String) {
        longPress(title)
        clickDesc("Change labels")
        click(label)
        waitShown("$title, $label") // the card tells its labels
        back() // closes the sheet; the selection stays
        clickDesc("Clear selection")
    }
}
