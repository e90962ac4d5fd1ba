/*
 * Takes one cutoff seven days before the clock's current time, asks the repository for the ids due
 * for purge at that cutoff, and deletes each id's attachments before the note itself.
 */
package com.zalvazo.app.domain.usecase

import com.zalvazo.app.domain.repo.AttachmentStore
import com.zalvazo.app.domain.repo.NoteRepository
import com.zalvazo.app.domain.time.Clock
import java.time.temporal.ChronoUnit
import javax.inject.Inject

/**
 * Permanently removes notes whose 7-day retention has elapsed, along with
 * their attachment files.
 */
class PurgeTrashUseCase @Inject constructor(
    private val notes: NoteRepository,
    private val attachments: AttachmentStore,
    private val clock: Clock,
) {
    suspend operator fun invoke() {
        val cutoff = clock.now().minus(RETENTION_DAYS, ChronoUnit.DAYS)
        for (id in notes.idsDueForPurge(cutoff)) {
            // If file deletion throws, hardDelete is not reached for that id.
            attachments.deleteAllForNote(id)
            notes.hardDelete(id)
        }
    }

    companion object {
        const val RETENTION_DAYS = 7L
    }
}
