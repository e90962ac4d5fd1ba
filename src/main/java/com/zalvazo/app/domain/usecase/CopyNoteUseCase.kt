/*
 * Duplicates a stored note under a fresh id and saves it, or returns null if the source id is not
 * found. Every checklist item and attachment gets a new id. Attachment files are copied through
 * the store before the note is built. The copy is unpinned, unarchived and not deleted, has no
 * reminder, and takes the clock's now as its created and edited time.
 */
package com.zalvazo.app.domain.usecase

import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.domain.repo.AttachmentStore
import com.zalvazo.app.domain.repo.NoteRepository
import com.zalvazo.app.domain.time.Clock
import java.util.UUID
import javax.inject.Inject

class CopyNoteUseCase @Inject constructor(
    private val notes: NoteRepository,
    private val attachments: AttachmentStore,
    private val clock: Clock,
) {
    suspend operator fun invoke(noteId: String): Note? {
        val source = notes.getById(noteId) ?: return null
        val now = clock.now()
        val copiedNoteId = UUID.randomUUID().toString()

        val copiedItems = source.items.map { item ->
            item.copy(id = UUID.randomUUID().toString())
        }

        // Every source attachment id is a key here, so getValue below cannot miss, and the store
        // receives the new ids before any files exist.
        val attachmentIdMap = source.attachments.associate { it.id to UUID.randomUUID().toString() }
        val copiedFiles = attachments.copyNoteFiles(
            fromNoteId = source.id,
            toNoteId = copiedNoteId,
            idMap = attachmentIdMap,
        )

        // Attachments whose files could not be copied are left out of the copy.
        val copiedAttachments = source.attachments.mapNotNull { attachment ->
            val newId = attachmentIdMap.getValue(attachment.id)
            // copiedFiles is keyed by the source attachment id, not the new one.
            val path = copiedFiles[attachment.id] ?: return@mapNotNull null
            attachment.copy(id = newId, relativePath = path, createdAt = now)
        }

        val copy = source.copy(
            id = copiedNoteId,
            pinned = false,
            archived = false,
            deletedAt = null,
            createdAt = now,
            editedAt = now,
            items = copiedItems,
            attachments = copiedAttachments,
            reminder = null,
        )

        // Saving comes after the file copy, so the stored attachments point at paths the store has
        // already returned.
        notes.upsert(copy)
        return copy
    }
}
