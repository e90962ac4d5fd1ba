package com.zalvazo.app.media

import android.content.Context
import android.net.Uri
import com.zalvazo.app.domain.model.Attachment
import com.zalvazo.app.domain.model.AttachmentKind
import com.zalvazo.app.domain.repo.AttachmentStore
import com.zalvazo.app.domain.time.Clock
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Copies images into the app's private attachment store.
 * Bytes are read on the injected IO dispatcher and persisted immediately.
 */
@Singleton
class ImageImporter @Inject constructor(
    @ApplicationContext private val context: Context,
    private val store: AttachmentStore,
    private val clock: Clock,
    private val io: CoroutineDispatcher,
) {
    /** Copy a single image [uri] into the store as an attachment of [noteId]. */
    suspend fun copy(uri: Uri, noteId: String, sortOrder: Int = 0): Attachment = withContext(io) {
        // getType returns null when the provider reports no type; the fallback "image/jpeg" then
        // maps to the "jpg" extension.
        val mime = context.contentResolver.getType(uri) ?: DEFAULT_MIME
        val ext = extensionFor(mime)
        // The whole image is read into memory. A null stream from the provider throws
        // IllegalStateException, so nothing is written to the store.
        val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            ?: error("Could not read image")
        // The fresh UUID is both the attachment id and the stored file's name, so importing the
        // same uri twice makes two separate files.
        val id = UUID.randomUUID().toString()
        val relPath = store.writeBytes(noteId, id, ext, bytes)
        Attachment(
            id = id,
            kind = AttachmentKind.IMAGE,
            relativePath = relPath,
            mimeType = mime,
            durationMs = null,
            sortOrder = sortOrder,
            createdAt = clock.now(),
        )
    }

    /** Copy several images, assigning increasing sort orders starting at [startSortOrder]. */
    suspend fun copyAll(uris: List<Uri>, noteId: String, startSortOrder: Int = 0): List<Attachment> =
        uris.mapIndexed { index, uri -> copy(uri, noteId, startSortOrder + index) }

    /**
     * Any type not listed, including "image/jpeg", gets "jpg". The mimeType kept on the Attachment
     * is the resolver's value unchanged.
     */
    private fun extensionFor(mime: String): String = when (mime) {
        "image/png" -> "png"
        "image/gif" -> "gif"
        "image/webp" -> "webp"
        else -> "jpg"
    }

    companion object {
        const val DEFAULT_MIME = "image/jpeg"
    }
}
