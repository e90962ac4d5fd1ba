/*
 * Drives the app as a user would, starting from Home, under Robolectric: it creates, renames and
 * deletes labels, and it changes the theme, the language, the sort, the view and the default note
 * type in Settings. Each step goes through the shared helpers in the rule, such as waitFor,
 * clickDesc and until, and the test waits for the screen to settle before it checks anything. The
 * settings() helper reads the stored settings straight from the activity's repository, so a test
 * can prove that a tap was saved and not just drawn. Values that are saved off the main thread are
 * polled inside until rather than asserted once.
 */
package com.zalvazo.app.ui

import android.app.LocaleManager
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.zalvazo.app.AppHost
import com.zalvazo.app.MainActivity
import com.zalvazo.app.domain.model.LanguageMode
import com.zalvazo.app.domain.model.SortMode
import com.zalvazo.app.domain.model.ThemeMode
import com.zalvazo.app.domain.model.ViewMode
import java.time.Duration
import java.time.Instant
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The Labels screen and Settings, reached from Home as a user does. */
@RunWith(RobolectricTestRunner::class)
class LabelsSettingsJobsTest {
    /**
     * Launches a fresh MainActivity for each test, and every helper drives the app through this
     * rule.
     */
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Blocks the test thread on the repository read, so the settings come back as a plain value
     * that until can poll.
     */
    private fun settings() = runBlocking { rule.activity.settingsRepository.get() }

    /**
     * Types the name into the field found by "Label name" and then taps create, so one call is one
     * attempt to add a label.
     */
    private fun createLabel(name: String) {
        rule.onNode(hasSetTextAction() and hasText("Label name")).performTextInput(name)
        rule.clickDesc("Create new label")
    }

    /**
     * Advancing the clock past the snackbar's lifetime matters when the same message is expected
     * twice in a row. Without it, the second "Enter a name" wait would pass on the first snackbar,
     * which would still be on screen.
     */
    private fun snackbar(text: String) {
        rule.waitFor(hasText(text))
        rule.mainClock.advanceTimeBy(10_000) // lets it time out
    }

    @Test
    fun labelsScreenCreatesRenamesDeletesAndReportsLimits() {
        rule.home()
        rule.drawerTo("EDIT LABELS")
        // A fresh install starts with no labels, so the empty state shows first.
        rule.waitFor(hasText("No labels yet"))
        createLabel("Work")
        rule.waitFor(hasContentDescription("Work, Edit labels"))
        // Padding and case are ignored when names are compared, so " work " clashes with the
        // existing "Work".
        createLabel(" work ")
        snackbar("Label already exists")
        createLabel("   ")
        snackbar("Enter a name")
        // A 51-character name is one over the 50-character length rule and is rejected with the
        // same message as a blank name.
        createLabel("x".repeat(51))
        snackbar("Enter a name")

        // Labels are renamed in place: the row's own field is cleared and retyped, and the IME
        // action submits it.
        rule.onNodeWithContentDescription("Work, Edit labels").apply {
            performTextClearance()
            performTextInput("Office")
            performImeAction()
        }
        rule.waitFor(hasContentDescription("Office, Edit labels"))
        createLabel("Home")
        rule.waitFor(hasContentDescription("Home, Edit labels"))
        // Renaming "Home" to "OFFICE" clashes with "Office" even though the case differs, so the
        // rename is refused.
        rule.onNodeWithContentDescription("Home, Edit labels").apply {
            performTextClearance()
            performTextInput("OFFICE")
            performImeAction()
        }
        snackbar("Label already exists")

        rule.clickDesc("Delete Office")
        rule.onNodeWithText("Delete label?").assertExists()
        rule.click("Delete")
        rule.waitGone(hasContentDescription("Office, Edit labels"))

        // After Office is deleted, only Home is left. Creating L02 through L50 adds 49 labels,
        // which brings the total to exactly 50.
        for (i in 2..50) createLabel("L%02d".format(i)) // up to the limit of 50
        // The list is lazy, so L50 may not be composed yet. The scrollable list is scrolled to it,
        // and the step is retried until it succeeds, because labels are created asynchronously.
        rule.until {
            runCatching { rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasContentDescription("L50, Edit labels")) }.isSuccess
        }
        // This would be the 51st label, so it is refused.
        createLabel("One more")
        snackbar("Label limit reached")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun themeIsPersistedAndDrawn() {
        rule.home()
        rule.clickDesc("Settings")
        // Takes a screenshot of the root and reads the luminance of the pixel at x 2, halfway down
        // the screen: a value above 0.5 is a light background, below 0.5 a dark one. Native
        // graphics mode is what makes the capture produce real pixels.
        fun canvas() = rule.onRoot().captureToImage().toPixelMap().let { it[2, it.height / 2] }.luminance()
        assertTrue(canvas() > 0.5f) // the system's light theme
        rule.click("DARK")
        // The choice must be stored first, and only then is the redraw awaited.
        rule.until { settings().theme == ThemeMode.DARK }
        rule.until { canvas() < 0.5f }
        rule.click("LIGHT")
        rule.until { settings().theme == ThemeMode.LIGHT && canvas() > 0.5f }
    }

    @Test
    fun languageIsTurkishByDefaultAndSwitchesLive() {
        // The app's own locales live in LocaleManager: "tr" and "en" pin a language, and an empty
        // tag list means the app follows the system.
        val localeManager = rule.activity.getSystemService(LocaleManager::class.java)!!
        fun locales() = localeManager.applicationLocales.toLanguageTags()
        // On first launch the app pins Turkish, and the stored setting agrees.
        rule.until { locales() == "tr" }
        assertEquals(LanguageMode.TURKISH, settings().language)
        // After each change of the app's locales, AppHost.applyAppLocale runs before the screen is
        // checked for text in the new language.
        AppHost.applyAppLocale(rule)
        rule.waitFor(hasText("Eklediğiniz notlar burada görünür"))

        rule.clickDesc("Ayarlar")
        // Root-locale rules uppercase the label the same way whatever the JVM's default locale is.
        rule.click("İngilizce".uppercase(Locale.ROOT))
        rule.until { locales() == "en" }
        AppHost.applyAppLocale(rule)
        rule.waitFor(hasText("Settings"))
        rule.click("TURKISH")
        rule.until { locales() == "tr" }
        AppHost.applyAppLocale(rule)
        rule.waitFor(hasText("Ayarlar"))
        rule.onAllNodesWithText("Sistem".uppercase(Locale.ROOT))[1].performClick() // the language row's
        // Choosing the system option clears the app's locales entirely.
        rule.until { locales().isEmpty() }
        AppHost.applyAppLocale(rule) // the system's language: English here
        rule.waitFor(hasText("Settings"))
        assertEquals(LanguageMode.SYSTEM, settings().language)
    }

    @Test
    fun textByDefaultSortAndViewArePersistedAndApplied() {
        val now = Instant.now()
        // "Older" was created two days ago but edited now, while "Newer" was created one day ago.
        // Sorting by edit time therefore puts Older first, and sorting by creation time puts Newer
        // first.
        seed(newNote("Older", now = now.minus(Duration.ofDays(2))).copy(editedAt = now))
        seed(newNote("Newer", now = now.minus(Duration.ofDays(1))))
        rule.home("Older")
        fun at(title: String) = rule.onNodeWithContentDescription(title, substring = true).getUnclippedBoundsInRoot()
        // A card counts as first if it sits higher on screen, or on the same row further left, so
        // the check works in both grid and list view.
        fun olderFirst() = at("Older").let { o -> at("Newer").let { n -> o.top < n.top || o.top == n.top && o.left < n.left } }
        assertTrue(olderFirst()) // edited last

        rule.clickDesc("Settings")
        // onNode demands exactly one match, so the create-text-by-default switch is the only
        // toggleable node on the screen.
        rule.onNode(isToggleable()).performClick()
        rule.onNodeWithText("Date created").performScrollTo().performClick()
        rule.onNodeWithText("List").performScrollTo().performClick()
        rule.until { settings().let { it.createTextByDefault && it.sortMode == SortMode.CREATED && it.viewMode == ViewMode.LIST } }
        rule.clickDesc("Back")

        // The toolbar offers grid view only while list view is active.
        rule.waitFor(hasContentDescription("Switch to grid view"))
        rule.onNodeWithContentDescription("Sort notes, Date created").assertExists()
        rule.until { !olderFirst() } // created last
        rule.clickDesc("New text note") // no create menu: straight into a text note
        rule.waitFor(hasText("Note"))
        rule.onNodeWithText("Title").assertExists()
    }
}
