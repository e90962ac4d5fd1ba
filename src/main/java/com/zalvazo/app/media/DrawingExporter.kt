package com.zalvazo.app.media

import android.graphics.Bitmap
import com.zalvazo.app.domain.model.Attachment
import com.zalvazo.app.domain.model.AttachmentKind
import com.zalvazo.app.domain.repo.AttachmentStore
import com.zalvazo.app.domain.time.Clock
import java.io.ByteArrayOutputStream
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Flattens a finished drawing's [Bitmap] to PNG, writes it through the [AttachmentStore] and
 * returns the [Attachment] for the drawing block.
 */
@Singleton
class DrawingExporter @Inject constructor(
    private val store: AttachmentStore,
    private val clock: Clock,
    private val io: CoroutineDispatcher,
) {
    /**
     * Flattens [bitmap] to PNG, stores it for [noteId], and returns the [Attachment] row for the
     * drawing block.
     */
    suspend fun flatten(
        bitmap: Bitmap,
        noteId: String,
        sortOrder: Int = 0,
    ): Attachment = withContext(io) {
        // The whole PNG is encoded into memory before anything is written to the store.
        val png = ByteArrayOutputStream().use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) // the PNG idiom is quality 100
            out.toByteArray()
        }
        // A new id on every call, so flattening the same drawing twice stores two separate files.
        val attachmentId = UUID.randomUUID().toString()
        val filePath = store.writeBytes(
            noteId = noteId,
            attachmentId = attachmentId,
            extension = EXTENSION,
            bytes = png,
        )
        // Drawings have no playback length, so durationMs is null.
        Attachment(
            id = attachmentId,
            kind = AttachmentKind.DRAWING,
            relativePath = filePath,
            mimeType = MIME,
            durationMs = null,
            sortOrder = sortOrder,
            createdAt = clock.now(),
        )
    }

    companion object {
        const val MIME = "image/png"
        const val EXTENSION = "png"
    }
}
