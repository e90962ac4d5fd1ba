/*
 * Stores attachment files per note and refers to them by the relative path strings that writes and
 * copies return; absolutePath turns such a path into a full one.
 */
package com.zalvazo.app.domain.repo

interface AttachmentStore {
    suspend fun writeBytes(noteId: String, attachmentId: String, extension: String, bytes: ByteArray): String
    suspend fun copyFromAbsolutePath(noteId: String, attachmentId: String, extension: String, absolutePath: String): String
    /**
     * CopyNoteUseCase reads the result keyed by source attachment id and treats a missing key as a
     * file that was not copied.
     */
    suspend fun copyNoteFiles(fromNoteId: String, toNoteId: String, idMap: Map<String, String>): Map<String, String>
    suspend fun delete(relativePath: String)
    suspend fun deleteAllForNote(noteId: String)
    fun absolutePath(relativePath: String): String
}
