/*
 * Checks search on Home: typed queries and the filter chips for type, colour and label narrow
 * which of the three seeded cards are shown. The seeding, label and card helpers come from
 * HomeSideTest. After each query or chip tap, results waits until exactly the named cards are
 * shown and the others are hidden.
 */
package com.zalvazo.app.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import com.zalvazo.app.domain.model.NoteColor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search by text, type, colour and label. */
@RunWith(RobolectricTestRunner::class)
class SearchJobsTest : HomeSideTest() {

    /**
     * The three seeded titles, which every results check compares against.
     */
    private val all = listOf("Groceries", "Trip", "Meeting")

    /**
     * Replaces the whole query each time rather than appending to it.
     */
    private fun query(text: String) =
        rule.onNode(hasSetTextAction() and hasContentDescription("Search your notes")).performTextReplacement(text)

    /** A filter chip or swatch (they carry a selected state; cards don't). */
    private fun chip(text: String) = rule.onNode(
        (hasText(text) or hasContentDescription(text)) and SemanticsMatcher.keyIsDefined(SemanticsProperties.Selected),
    ).performSemanticsAction(SemanticsActions.OnClick)

    /**
     * Waits until each card is shown exactly when its title is listed. For example,
     * results("Trip") needs Trip shown and both Groceries and Meeting hidden.
     */
    private fun results(vararg titles: String) = waitFor { all.all { hasCard(it) == it in titles } }

    @Test
    fun searchByTextTypeColourAndLabel() {
        seed(
            note("Groceries", items = listOf("Oat milk"), color = NoteColor.MINT),
            note("Trip", body = "Pack the passport"),
            note("Meeting"),
        )
        waitShown("Meeting")
        createLabel("Work")
        labelNote("Meeting", "Work")
        click("Search your notes")
        results(*all.toTypedArray())

        query("TRIP")
        results("Trip") // title, any case
        query("passport")
        results("Trip") // body
        query("oat")
        results("Groceries") // checklist item
        query("work")
        results("Meeting") // label name
        query("nothing like it")
        waitShown("No matching notes")
        query("")
        results(*all.toTypedArray())

        chip("LISTS")
        results("Groceries")
        chip("LISTS")
        results(*all.toTypedArray())
        // The swatch's description reflects its state, so tapping "Mint, off" turns the filter on
        // and tapping "Mint, on" turns it off again.
        chip("Mint, off")
        results("Groceries")
        chip("Mint, on")
        results(*all.toTypedArray())
        // The label chip shows the label's name in capitals.
        chip("WORK")
        results("Meeting")
    }
}
