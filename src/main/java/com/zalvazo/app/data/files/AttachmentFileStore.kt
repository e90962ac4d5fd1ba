/*
 * Stores note attachments as files under the app's files directory, with one folder per note, and
 * hands back relative paths that callers keep and later turn into real paths with absolutePath.
 * Writing and copying build the same path shape, create the note folder first and overwrite any
 * file already there. Writes, copies and deletes run on the injected dispatcher. copyNoteFiles
 * duplicates one note's files into another note, renaming each file to the new id taken from a
 * map.
 */
package com.zalvazo.app.data.files

import android.content.Context
import com.zalvazo.app.domain.repo.AttachmentStore
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * [AttachmentStore] backed by `filesDir/attachments/{noteId}/`.
 *
 * Relative paths have the form `attachments/{noteId}/{id}.{ext}` and are resolved
 * against the app's files directory.
 */
@Singleton
class AttachmentFileStore @Inject constructor(
    @ApplicationContext private val context: Context,
    private val io: CoroutineDispatcher,
) : AttachmentStore {

    /**
     * Computed on every access instead of being cached, and always resolves to
     * filesDir/attachments.
     */
    private val attachmentsRoot: File
        get() = File(context.filesDir, ROOT_DIR)

    override suspend fun writeBytes(
        noteId: String,
        attachmentId: String,
        extension: String,
        bytes: ByteArray,
    ): String = withContext(io) {
        val rel = relativePath(noteId, attachmentId, extension)
        val target = File(context.filesDir, rel)
        // Creates the note folder when it is missing, which happens on a note's first attachment;
        // without it the write fails.
        target.parentFile?.mkdirs()
        target.writeBytes(bytes)
        rel
    }

    override suspend fun copyFromAbsolutePath(
        noteId: String,
        attachmentId: String,
        extension: String,
        absolutePath: String,
    ): String = withContext(io) {
        val src = File(absolutePath)
        val rel = relativePath(noteId, attachmentId, extension)
        val dst = File(context.filesDir, rel)
        dst.parentFile?.mkdirs()
        // Replaces any attachment with the same id and extension, and leaves the source file in
        // place.
        src.copyTo(dst, overwrite = true)
        rel
    }

    override suspend fun delete(relativePath: String) {
        withContext(io) {
            // The boolean result is discarded, so deleting a file that is absent does nothing.
            File(context.filesDir, relativePath).delete()
        }
    }

    override suspend fun deleteAllForNote(noteId: String) {
        withContext(io) {
            File(attachmentsRoot, noteId).deleteRecursively()
        }
    }

    override fun absolutePath(relativePath: String): String =
        File(context.filesDir, relativePath).absolutePath

    /**
     * Copies the files of [fromNoteId] whose attachment id is in [idMap] into [toNoteId],
     * renamed to the new id. Returns old id to new relative path.
     */
    override suspend fun copyNoteFiles(
        fromNoteId: String,
        toNoteId: String,
        idMap: Map<String, String>,
    ): Map<String, String> = withContext(io) {
        val sourceDir = File(attachmentsRoot, fromNoteId)
        // A note that has no folder yields an empty map, and no target folder is created.
        if (!sourceDir.isDirectory) return@withContext emptyMap()
        val targetDir = File(attachmentsRoot, toNoteId).apply { mkdirs() }
        buildMap {
            sourceDir.listFiles()?.forEach { srcFile ->
                val name = srcFile.name
                // The name splits at its last dot, so "a.tar.gz" gives id "a.tar" and extension
                // "gz". A leading dot, as in ".png", counts as no extension, so the whole name
                // becomes the id.
                val dot = name.lastIndexOf('.')
                val oldId = if (dot > 0) name.substring(0, dot) else name
                val ext = if (dot > 0) name.substring(dot + 1) else ""
                // Files whose id is not in idMap are skipped and left out of the result.
                val newId = idMap[oldId] ?: return@forEach
                val newName = if (ext.isNotEmpty()) "$newId.$ext" else newId
                val dstFile = File(targetDir, newName)
                srcFile.copyTo(dstFile, overwrite = true)
                put(oldId, "$ROOT_DIR/$toNoteId/$newName")
            }
        }
    }

    private fun relativePath(noteId: String, attachmentId: String, extension: String): String {
        // Leading dots are stripped, so ".png" and "png" both give "{id}.png". An empty extension
        // leaves a trailing dot.
        val ext = extension.trimStart('.')
        return "$ROOT_DIR/$noteId/$attachmentId.$ext"
    }

    companion object {
        const val ROOT_DIR = "attachments"
    }
}
