/*
 * Exercises drawing, the media viewer and audio recording and playback through the editor, with
 * Robolectric drawing real pixels. Tests seed notes with real PNG files under the app's files
 * directory. They check results by reading notes back from the repository through active() and
 * stored() and by decoding the saved images. DeviceMediaRecorder replaces the device's recorder:
 * it writes the output file, posts the max-duration event on the main looper, and can be made to
 * fail through flags in its companion object. Those flags are shared across tests, so a test that
 * changes them must reset them.
 */
package com.zalvazo.app.ui

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaRecorder
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.zalvazo.app.AppGraph
import com.zalvazo.app.MainActivity
import com.zalvazo.app.domain.model.Attachment
import com.zalvazo.app.domain.model.AttachmentKind
import com.zalvazo.app.domain.model.NoteColor
import com.zalvazo.app.domain.model.SortMode
import com.zalvazo.app.ui.theme.NoteColorTokens
import java.io.File
import java.io.IOException
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.util.DataSource

/** Drawing, the media viewer and audio, driven from Home and the editor. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [MediaJobsTest.DeviceMediaRecorder::class])
class MediaJobsTest {
    /**
     * Launches a fresh MainActivity for each test.
     */
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    // Loads the native graphics runtime on the test thread, before the app decodes on its IO threads.
    private val graphics = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    /**
     * The device's part of recording: the output file appears and the time limit is reported; a
     * microphone held by another app makes start() throw.
     */
    @Implements(MediaRecorder::class)
    class DeviceMediaRecorder : ShadowMediaRecorder() {
        // The real recorder behind this shadow, handed back to the app as the source of the info
        // event.
        @RealObject lateinit var recorder: MediaRecorder

        @Implementation
        override fun start() {
            // Recorded before the possible throw, so a test can still inspect the state of a
            // recorder whose start failed.
            last = this
            if (micBusy) throw IllegalStateException("start failed")
            super.start()
            // A 64-byte file makes the output exist and be non-empty, as a real capture would.
            File(outputPath).writeBytes(ByteArray(64))
            // The event is posted maxDuration milliseconds ahead on the main looper, so it fires
            // only when idleFor moves that looper's clock far enough. The state check drops the
            // event for a recording that has already stopped or been released.
            Handler(Looper.getMainLooper()).postDelayed({
                if (state == STATE_RECORDING) infoListener?.onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0)
            }, maxDuration.toLong())
        }

        // The companion is static, so these values outlive a single test and are seen by every
        // recorder instance.
        companion object {
            var micBusy = false
            var last: DeviceMediaRecorder? = null
        }
    }

    /**
     * Takes only the first emission of the active notes, sorted by edit time, as a snapshot.
     */
    private fun active() = runBlocking { AppGraph.notes.observeActive(SortMode.EDITED).first() }

    /**
     * Attachment paths are relative to the app's files directory.
     */
    private fun file(a: Attachment) = File(AppGraph.app.filesDir, a.relativePath)

    /**
     * Writes a 40×40 red PNG to attachments/<noteId>/<random>.png, creating the folders, and
     * returns an attachment pointing at it with the given kind and position.
     */
    private fun image(noteId: String, kind: AttachmentKind, order: Int): Attachment {
        val a = Attachment(UUID.randomUUID().toString(), kind, "attachments/$noteId/${UUID.randomUUID()}.png", "image/png", null, order, Instant.now())
        file(a).apply { parentFile!!.mkdirs() }.outputStream().use {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return a
    }

    /**
     * Swipes one horizontal stroke from 20% to 80% of the canvas width, at the fraction y of its
     * height, over 300 ms.
     */
    private fun canvasStroke(y: Float) = rule.onNodeWithContentDescription("Drawing canvas")
        .performTouchInput { swipe(Offset(width * 0.2f, height * y), Offset(width * 0.8f, height * y), 300) }

    /**
     * Decodes the saved file and returns the ARGB colour at x, y in the image's own pixels.
     */
    private fun pixel(a: Attachment, x: Int, y: Int) = file(a).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.getPixel(x, y)

    /**
     * Starts from an empty Home, so a test can use it only while no notes exist. The menu item is
     * matched in the unmerged tree.
     */
    private fun newDrawing() {
        rule.home()
        rule.clickDesc("Create note")
        rule.onNodeWithContentDescription("Drawing", useUnmergedTree = true).performClick()
        rule.waitFor(hasContentDescription("Drawing canvas"))
    }

    @Test
    fun drawingStrokesToolsDiscardAndSaveAsNewNote() {
        newDrawing()
        // A blank canvas has nothing to save.
        rule.onNodeWithText("Save").assertIsNotEnabled()
        canvasStroke(0.5f)
        rule.clickDesc("Close")
        rule.click("Discard") // in the "Discard drawing?" dialog
        newDrawing() // nothing was kept: Home is still empty
        canvasStroke(0.5f)
        rule.onNodeWithText("Save").assertIsEnabled()
        rule.clickDesc("Clear canvas")
        rule.onNodeWithText("Save").assertIsNotEnabled()

        rule.onAllNodes(isSelectable())[2].performClick() // the widest of the three widths
        rule.onAllNodes(isSelectable())[3].performClick() // black ink
        canvasStroke(0.3f)
        canvasStroke(0.7f)
        rule.clickDesc("Undo") // takes the second stroke back
        rule.clickDesc("Close")
        rule.click("Cancel") // keeps drawing
        rule.onNodeWithText("Discard drawing?").assertDoesNotExist()

        // The canvas size, in pixels, is read before Save because the screen leaves afterwards.
        // The pixel checks below use it as image coordinates.
        val size = rule.onNodeWithContentDescription("Drawing canvas").fetchSemanticsNode().size
        rule.click("Save")
        rule.waitFor(hasContentDescription("Back, save and close"))
        rule.until { active().isNotEmpty() }
        val drawing = active().single().attachments.single()
        assertEquals(AttachmentKind.DRAWING to "image/png", drawing.kind to drawing.mimeType)
        val offset = (4 * rule.density.density).toInt() // inside a 12 dp stroke, outside a 6 dp one
        // The kept stroke at 0.3 of the height must be black, while the undone stroke at 0.7 must
        // have left the background white.
        assertEquals(Color.BLACK, pixel(drawing, size.width / 2, (size.height * 0.3f).toInt() + offset))
        assertEquals(Color.WHITE, pixel(drawing, size.width / 2, (size.height * 0.7f).toInt()))
    }

    @Test
    fun editedDrawingReplacesTheOldOne() {
        val id = UUID.randomUUID().toString()
        val old = image(id, AttachmentKind.DRAWING, 0)
        // The note is mint and holds one red drawing, so a fresh stroke in the note's colour is
        // easy to tell apart.
        seed(newNote("Sketch").copy(id = id, color = NoteColor.MINT, attachments = listOf(old)))
        rule.openNote("Sketch")
        rule.onNodeWithContentDescription("Drawing").performClick() // the thumbnail's edit button
        rule.waitFor(hasContentDescription("Drawing canvas"))
        rule.onAllNodes(isSelectable())[5].performClick() // ink in the note's colour
        canvasStroke(0.5f)
        val size = rule.onNodeWithContentDescription("Drawing canvas").fetchSemanticsNode().size
        rule.click("Save")
        // Waits until the single attachment has a new id, which means the drawing was replaced
        // rather than added alongside the old one.
        rule.until { stored(id)!!.attachments.singleOrNull()?.id.let { it != null && it != old.id } }
        val drawing = stored(id)!!.attachments.single()
        assertFalse(file(old).exists())
        // Pixel (width/2, height/2) of the new drawing must match the colour NoteColorTokens.fill
        // gives for MINT, as the stroke was drawn in the note's colour.
        assertEquals(NoteColorTokens.fill(NoteColor.MINT, false).toArgb(), pixel(drawing, size.width / 2, size.height / 2))
        rule.clickDesc("Back, save and close") // the note's one editor: back leads Home
        rule.waitGone(hasContentDescription("Back, save and close"))
        rule.home("Sketch")
        // Leaving the editor and coming back to Home neither adds nor swaps a drawing.
        assertEquals(drawing.id, stored(id)!!.attachments.single().id)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // NATIVE's decodeFile needs java.io opened to the JVM's unnamed module
    fun viewerPagesAndDeletesUntilTheNoteGoes() {
        val id = UUID.randomUUID().toString()
        val first = image(id, AttachmentKind.IMAGE, 0)
        val second = image(id, AttachmentKind.DRAWING, 1)
        // With an empty title, the card reads "Untitled note".
        seed(newNote("").copy(id = id, attachments = listOf(first, second)))
        rule.openNote("Untitled note")
        // Opens the viewer by tapping the first clickable node that has a child described as
        // "Delete", which is the first attachment's thumbnail.
        rule.onAllNodes(hasClickAction() and hasAnyChild(hasContentDescription("Delete")))[0].performClick()
        rule.waitFor(hasContentDescription("Image 1 / 2"))
        rule.onNodeWithContentDescription("Image 1 / 2").performTouchInput { swipeLeft() }
        rule.waitFor(hasContentDescription("Image 2 / 2"))
        rule.clickDesc("More")
        rule.click("Delete") // the page shown: the second one
        // Only the first image remains, and the second one's file is removed from disk.
        rule.until { stored(id)!!.attachments.map { it.id } == listOf(first.id) }
        assertFalse(file(second).exists())
        rule.waitFor(hasContentDescription("Image 1 / 1"))
        rule.clickDesc("More")
        rule.click("Delete")
        // This note has no title and no body, so deleting its last attachment removes the note
        // itself.
        rule.until { stored(id) == null } // emptied, the note goes
        rule.waitFor(hasContentDescription("Back, save and close")) // back in the editor
        rule.clickDesc("Back, save and close")
        rule.home()
        assertNull(stored(id))
    }

    private fun openRecorder() {
        rule.clickDesc("Add to note")
        rule.click("Audio")
        rule.waitFor(hasText("Record audio"))
    }

    @Test
    fun recordingNeedsOneSecondStopsAtFiveMinutesAndCancels() {
        // Recording is allowed without the system permission prompt.
        shadowOf(AppGraph.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val memo = seed(newNote("Memo"))
        rule.openNote("Memo")
        openRecorder()
        rule.clickDesc("Start recording")
        // Half a second of looper time is under the one-second minimum, so stopping fails.
        rule.idleFor(500)
        rule.clickDesc("Stop recording")
        rule.waitFor(hasText("Couldn't record")) // too short
        rule.mainClock.advanceTimeBy(5_000) // the snackbar goes
        rule.onNodeWithText("Save").assertIsNotEnabled()

        rule.clickDesc("Start recording")
        // Cancelling after 1.5 s must leave nothing behind in the cache capture folder. list()!!
        // also requires that the folder exists.
        rule.idleFor(1_500)
        rule.click("Cancel")
        rule.waitGone(hasText("Record audio"))
        assertEquals(emptyList<String>(), File(AppGraph.app.cacheDir, "capture").list()!!.toList())

        openRecorder()
        rule.clickDesc("Start recording")
        // Idling five minutes on the looper clock lets the shadow's posted max-duration event
        // fire.
        rule.idleFor(5 * 60_000L)
        rule.waitFor(hasText("Recording limit reached"))
        rule.mainClock.advanceTimeBy(5_000)
        rule.click("Save")
        rule.until { stored(memo.id)!!.attachments.isNotEmpty() }
        // The stored length is rounded down to whole seconds before it is compared. For example,
        // 300_456 / 1_000 * 1_000 = 300_000, which is 5 × 60_000.
        assertEquals(5 * 60_000L, stored(memo.id)!!.attachments.single().durationMs!! / 1_000 * 1_000)
    }

    @Test
    fun aFailedRecordingOrPlaybackReleasesItsMediaObject() {
        shadowOf(AppGraph.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The clip is eight zero bytes on disk, listed as 2 s of audio.
        val clip = Attachment(UUID.randomUUID().toString(), AttachmentKind.AUDIO, "attachments/x/broken.m4a", "audio/mp4", 2_000, 0, Instant.now())
        file(clip).apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(8))
        seed(newNote("Memo").copy(attachments = listOf(clip)))
        val players = mutableListOf<ShadowMediaPlayer>()
        // Collects the shadow of every MediaPlayer the app creates, so the test can check that
        // exactly one was made.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        // Makes setDataSource throw for this file, the way an unreadable file would.
        ShadowMediaPlayer.addException(DataSource.toDataSource(AppGraph.app, Uri.fromFile(file(clip))), IOException("corrupt"))
        rule.openNote("Memo")
        rule.clickDesc("Audio") // play: the file can't be read
        rule.waitForIdle()
        // END is the state ShadowMediaPlayer enters after release(), so the failed player was
        // released.
        assertEquals(ShadowMediaPlayer.State.END, players.single().state)

        // With the flag set, start() throws. The finally block clears it again, because the flag
        // is static and would break later tests in the same JVM.
        DeviceMediaRecorder.micBusy = true
        try {
            openRecorder()
            rule.clickDesc("Start recording")
            rule.waitFor(hasText("Couldn't record"))
            // The recorder whose start threw must have been released, not left open.
            assertEquals(ShadowMediaRecorder.STATE_RELEASED, DeviceMediaRecorder.last!!.state)
        } finally {
            DeviceMediaRecorder.micBusy = false
        }
    }

    @Test
    fun audioIsSavedPlayedPausedSeekedAndRemoved() {
        shadowOf(AppGraph.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val memo = seed(newNote("Memo"))
        rule.openNote("Memo")
        openRecorder()
        rule.clickDesc("Start recording")
        rule.idleFor(3_000)
        rule.clickDesc("Stop recording")
        rule.click("Save")
        rule.until { stored(memo.id)!!.attachments.isNotEmpty() }
        val clip = stored(memo.id)!!.attachments.single()
        // After flooring to whole seconds, three seconds of looper time gives 3_000.
        assertEquals(AttachmentKind.AUDIO to 3_000L, clip.kind to clip.durationMs!! / 1_000 * 1_000)
        // Registers a 3-second duration with no preparation delay for this file's data source, so
        // the shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(AppGraph.app, Uri.fromFile(file(clip))), ShadowMediaPlayer.MediaInfo(3_000, 0),
        )
        rule.waitFor(hasText("0:03")) // the row shows the clip's length

        rule.clickDesc("Audio") // play
        // Playing for one second of looper time moves the position to 0:01.
        rule.idleFor(1_000)
        rule.waitFor(hasText("0:01"))
        rule.clickDesc("Audio") // pause
        // While paused, a further second must not move the position.
        rule.idleFor(1_000)
        rule.onNodeWithText("0:01").assertExists()
        // Setting the slider to 0.7 seeks to 0.7 × 3_000 = 2_100 ms, which shows as 0:02.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(0.7f) }
        rule.waitFor(hasText("0:02"))
        rule.clickDesc("Audio") // resume, to the end
        // Resuming from 2.1 s for two more seconds passes the 3-second end, so the position stops
        // at 0:03.
        rule.idleFor(2_000)
        rule.waitFor(hasText("0:03"))

        // Removing the clip deletes the attachment, its file and its row.
        rule.clickDesc("Delete")
        rule.until { stored(memo.id)!!.attachments.isEmpty() }
        assertFalse(file(clip).exists())
        assertTrue(rule.onAllNodesWithContentDescription("Audio").fetchSemanticsNodes().isEmpty())
    }
}
