/*
 * Sets a reminder from the editor, then checks that it is stored, that a matching alarm is
 * scheduled, and where it is listed on the Reminders screen. Finally it clears the reminder and
 * checks that the alarm is gone too. Alarms are read from Robolectric's shadow AlarmManager and
 * matched to a note through the data of each alarm's saved intent. Card order is checked through
 * on-screen bounds.
 */
package com.zalvazo.app.ui

import android.Manifest
import android.app.AlarmManager
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import com.zalvazo.app.AppGraph
import com.zalvazo.app.MainActivity
import com.zalvazo.app.domain.model.Reminder
import java.time.Duration
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Reminders, the editor's and the Reminders screen's part: set and clear a reminder, the alarm, the list. */
@RunWith(RobolectricTestRunner::class)
class ReminderScreenJobsTest {
    /**
     * Launches a fresh MainActivity for each test.
     */
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Keeps only the scheduled alarms whose PendingIntent's saved intent carries this note's id as
     * the scheme-specific part of its data URI.
     */
    private fun alarmFor(noteId: String) =
        shadowOf(AppGraph.app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .filter { shadowOf(it.operation).savedIntent.data?.schemeSpecificPart == noteId }

    /**
     * The top edge of the first node whose description contains the given text, used to compare
     * positions on screen.
     */
    private fun top(desc: String) =
        rule.onNodeWithContentDescription(desc, substring = true).getUnclippedBoundsInRoot().top

    @Test
    fun reminderSetInEditorIsScheduledListedAndCleared() {
        shadowOf(AppGraph.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // "Bills" has a reminder that was due an hour ago, so it counts as overdue.
        seed(newNote("Bills").copy(reminder = Reminder(Instant.now().minus(Duration.ofHours(1)))))
        val call = seed(newNote("Call mom"))

        rule.openNote("Call mom")
        rule.clickDesc("Set reminder")
        rule.click("OK") // the date: today, as the picker proposes (an hour from now)
        rule.click("Save") // the time
        rule.until { stored(call.id)!!.reminder != null }
        val at = stored(call.id)!!.reminder!!.triggerAt
        // The picked time must fall between now and 61 minutes from now, which covers the one hour
        // the picker proposes.
        assertTrue(at.isAfter(Instant.now()) && at.isBefore(Instant.now().plus(Duration.ofMinutes(61))))
        // There must be exactly one alarm for the note, set at the stored instant to the
        // millisecond.
        assertEquals(listOf(at.toEpochMilli()), alarmFor(call.id).map { it.triggerAtMs })

        rule.clickDesc("Back, save and close")
        rule.home("Call mom")
        rule.drawerTo("Reminders")
        rule.waitFor(hasText("UPCOMING"))
        // The upcoming section first, then the overdue one (its heading comes before the card's chip).
        val sections = listOf(
            rule.onNodeWithText("UPCOMING").getUnclippedBoundsInRoot().top, top("Call mom"),
            rule.onAllNodesWithText("OVERDUE")[0].getUnclippedBoundsInRoot().top, top("Bills"),
        )
        // If the list is already sorted, the headings and cards appear top to bottom in the
        // expected order.
        assertEquals(sections.sorted(), sections)

        rule.openNote("Call mom")
        rule.clickDesc("Set reminder")
        // Deleting the reminder must both clear the stored value and cancel the alarm.
        rule.click("Delete")
        rule.until { stored(call.id)!!.reminder == null }
        assertEquals(emptyList<Any>(), alarmFor(call.id))
        rule.clickDesc("Back, save and close")
        // Back on the list the note was opened from, Bills is still shown, while Call mom, which
        // no longer has a reminder, is gone.
        rule.waitFor(hasText("Bills") or hasContentDescription("Bills", substring = true))
        rule.onNodeWithContentDescription("Call mom", substring = true).assertDoesNotExist()
    }
}
