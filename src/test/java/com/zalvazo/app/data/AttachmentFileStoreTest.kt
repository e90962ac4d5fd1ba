/*
 * Checks the attachment file store against the app's real files directory. Paths come back
 * relative to filesDir in the form attachments/<note>/<attachment>.<extension>. A second write or
 * copy to the same note, attachment and extension overwrites the first file. Deleting missing
 * files or missing note folders returns without error.
 */
package com.zalvazo.app.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.zalvazo.app.data.files.AttachmentFileStore
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AttachmentFileStoreTest {
    private val ctx: Application = ApplicationProvider.getApplicationContext()
    private val store = AttachmentFileStore(ctx, Dispatchers.IO)

    private fun file(rel: String) = File(store.absolutePath(rel))

    @Test
    fun filesLiveUnderTheirNoteAndAreReplacedOrRemovedQuietly() = runBlocking {
        val temp = File(ctx.cacheDir, "rec.tmp").apply { writeBytes(byteArrayOf(7, 7)) }
        // The extension is passed here with its dot and below without one, and both calls produce
        // the same path ending in .m4a.
        val rel = store.copyFromAbsolutePath("n1", "a1", ".m4a", temp.absolutePath)
        assertEquals("attachments/n1/a1.m4a", rel)
        assertEquals(File(ctx.filesDir, rel).absolutePath, store.absolutePath(rel))
        assertTrue(file(rel).readBytes().contentEquals(byteArrayOf(7, 7)))

        // Writing to the same note, attachment and extension returns the same relative path and
        // overwrites the bytes copied in above.
        assertEquals(rel, store.writeBytes("n1", "a1", "m4a", byteArrayOf(1)))
        assertTrue(file(rel).readBytes().contentEquals(byteArrayOf(1)))
        temp.writeBytes(byteArrayOf(2))
        store.copyFromAbsolutePath("n1", "a1", "m4a", temp.absolutePath)
        assertTrue(file(rel).readBytes().contentEquals(byteArrayOf(2)))

        val other = store.writeBytes("n2", "b", "png", byteArrayOf(3))
        // Deleting the same path a second time, and deleting the folder of a note that never had
        // files, must both return quietly.
        store.delete(rel)
        store.delete(rel)
        store.deleteAllForNote("n1")
        store.deleteAllForNote("never")
        assertFalse(file(rel).exists())
        assertFalse(File(ctx.filesDir, "attachments/n1").exists())
        // Only n1's folder is removed, so the n2 file written before the deletes is still there.
        assertTrue(file(other).exists())
    }
}
