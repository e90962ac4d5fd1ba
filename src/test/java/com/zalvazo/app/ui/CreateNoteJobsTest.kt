/*
 * Opens each note type from Home's create menu and checks the editor, picker or permission step
 * that follows. Text and list notes are typed into and left with Back, then found on Home through
 * their card descriptions. Image and audio go through the activity-result and permission paths,
 * which the Robolectric activity shadow lets the test answer by hand.
 */
package com.zalvazo.app.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTextInput
import com.zalvazo.app.AppGraph
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Creating each kind of note from the FAB menu. */
@RunWith(RobolectricTestRunner::class)
class CreateNoteJobsTest : HomeSideTest() {

    /**
     * Opens the menu, waits for the option, taps it, then waits for idle so the next screen or
     * request has started.
     */
    private fun fabMenu(kind: String) {
        clickDesc("Create note")
        waitShown(kind)
        click(kind)
        rule.waitForIdle()
    }

    @Test
    fun textChecklistAndDrawingOpenTheirEditors() {
        fabMenu("Text")
        waitShown("Title")
        // The first editable field is the title.
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Typed note")
        waitShown("Note") // the body field of a text note
        back()
        waitFor { shown("Create note") && hasCard("Typed note") } // on Home

        fabMenu("List")
        waitShown("Add item")
        // Index 1 is the second editable field, the item row under the title.
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("Milk")
        back()
        // The card description gives the type and a checked / total count; one unchecked item
        // gives 0 / 1.
        waitShown("Untitled note, list, 0 / 1")

        fabMenu("Drawing")
        waitShown("Drawing canvas")
    }

    @Test
    fun imageFromThePickerIsCopiedIntoANewNote() {
        val png = File(AppGraph.app.cacheDir, "picked.png")
        // A 4 by 4 PNG is written to cache and returned below as the picked file.
        png.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val shadow = shadowOf(rule.activity)
        val stored = File(AppGraph.app.filesDir, "attachments")
        fabMenu("Image")
        // Answers the picker request the app just started, as cancelled with no data.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        rule.waitForIdle()
        // No attachments folder after cancelling means nothing was copied and no note was made.
        assertTrue(shown("Notes you add appear here") && !stored.exists()) // backing out makes no note
        fabMenu("Image")
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        waitFor { stored.walk().any { it.isFile } }
        // The copy under files/attachments must match the picked file byte for byte.
        assertArrayEquals(png.readBytes(), stored.walk().first { it.isFile }.readBytes())
        waitShown("Title") // the editor opened on the new note
        back()
        waitShown("Untitled note, image")
    }

    @Test
    fun audioAsksForTheMicrophoneThenOpensTheRecordSheet() {
        fabMenu("Audio")
        val asked = shadowOf(rule.activity).lastRequestedPermission
        assertTrue(Manifest.permission.RECORD_AUDIO in asked.requestedPermissions)
        // Denial is fed straight into the activity's permission callback, which leads to the
        // microphone explanation.
        rule.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitShown("Microphone access")
        click("Cancel")

        // With the permission granted up front, the second tap goes straight to the record sheet.
        shadowOf(AppGraph.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        fabMenu("Audio")
        waitShown("Record audio")
    }
}
