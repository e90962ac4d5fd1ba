/*
 * Stores notes in a Room database and exposes them as domain Notes. The observe methods pick a DAO
 * query by sort mode and map each emitted list of rows, while the one-shot reads and writes run on
 * the injected dispatcher. upsert rewrites a note's checklist, labels, attachments and reminder in
 * one transaction, then aligns the scheduled alarm with the saved note through syncReminderAlarm.
 * Deletion has two stages: softDelete moves a note to trash and cancels its alarm, restore re-arms
 * it, and hardDelete also removes the note's stored attachment files.
 */
package com.zalvazo.app.data.repo

import androidx.room.withTransaction
import com.zalvazo.app.data.local.NotDatabase
import com.zalvazo.app.data.local.dao.AttachmentDao
import com.zalvazo.app.data.local.dao.ChecklistDao
import com.zalvazo.app.data.local.dao.LabelDao
import com.zalvazo.app.data.local.dao.NoteDao
import com.zalvazo.app.data.local.dao.ReminderDao
import com.zalvazo.app.data.local.entity.NoteLabelCrossRef
import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.domain.model.NoteColor
import com.zalvazo.app.domain.model.SortMode
import com.zalvazo.app.domain.repo.AttachmentStore
import com.zalvazo.app.domain.repo.NoteRepository
import com.zalvazo.app.domain.repo.ReminderScheduler
import com.zalvazo.app.domain.time.Clock
import com.zalvazo.app.domain.usecase.IsNoteEmpty
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class NoteRepositoryImpl @Inject constructor(
    private val db: NotDatabase,
    private val noteDao: NoteDao,
    private val labelDao: LabelDao,
    private val checklistDao: ChecklistDao,
    private val attachmentDao: AttachmentDao,
    private val reminderDao: ReminderDao,
    private val attachmentStore: AttachmentStore,
    private val reminderScheduler: ReminderScheduler,
    private val isNoteEmpty: IsNoteEmpty,
    private val clock: Clock,
    private val io: CoroutineDispatcher,
) : NoteRepository {

    /**
     * Each sort mode selects a separate DAO query, so ordering is done by the database; the map
     * only converts rows and keeps their order.
     */
    override fun observeActive(sort: SortMode): Flow<List<Note>> =
        when (sort) {
            SortMode.EDITED -> noteDao.observeActiveByEdited()
            SortMode.CREATED -> noteDao.observeActiveByCreated()
        }.map { rows -> rows.map { it.toDomain() } }

    override fun observeArchived(sort: SortMode): Flow<List<Note>> =
        when (sort) {
            SortMode.EDITED -> noteDao.observeArchivedByEdited()
            SortMode.CREATED -> noteDao.observeArchivedByCreated()
        }.map { rows -> rows.map { it.toDomain() } }

    override fun observeDeleted(): Flow<List<Note>> =
        noteDao.observeDeleted().map { rows -> rows.map { it.toDomain() } }

    override fun observeByLabel(labelId: String, sort: SortMode): Flow<List<Note>> =
        when (sort) {
            SortMode.EDITED -> noteDao.observeByLabelEdited(labelId)
            SortMode.CREATED -> noteDao.observeByLabelCreated(labelId)
        }.map { rows -> rows.map { it.toDomain() } }

    override fun observeReminders(): Flow<List<Note>> =
        noteDao.observeReminders().map { rows -> rows.map { it.toDomain() } }

    override fun observeSearchable(sort: SortMode): Flow<List<Note>> =
        when (sort) {
            SortMode.EDITED -> noteDao.observeSearchableByEdited()
            SortMode.CREATED -> noteDao.observeSearchableByCreated()
        }.map { rows -> rows.map { it.toDomain() } }

    /**
     * Emits null while no row matches the id, so observers see deletion as null rather than an
     * error.
     */
    override fun observeById(id: String): Flow<Note?> =
        noteDao.observeById(id).map { it?.toDomain() }

    override suspend fun getById(id: String): Note? = withContext(io) {
        noteDao.getById(id)?.toDomain()
    }

    override suspend fun upsert(note: Note) = withContext(io) {
        // A note judged empty is not written and its alarm is left untouched, so any previously
        // stored version of it stays as it was.
        if (isNoteEmpty(note)) return@withContext
        db.withTransaction {
            noteDao.upsert(note.toEntity())

            checklistDao.replaceAll(note.id, note.items.map { it.toEntity(note.id) })

            // Labels are cleared first and then re-inserted, so the stored links end up matching
            // note.labels exactly, and an empty list leaves the note with none.
            labelDao.deleteLabelsForNote(note.id)
            if (note.labels.isNotEmpty()) {
                labelDao.insertCrossRefs(note.labels.map { NoteLabelCrossRef(note.id, it.id) })
            }

            // Attachments no longer on the note lose both their row and their stored file
            val existingAttachments = attachmentDao.getForNote(note.id)
            val keep = note.attachments.map { it.id }.toSet()
            val removed = existingAttachments.filter { it.id !in keep }
            for (att in removed) {
                attachmentDao.delete(att.id)
                attachmentStore.delete(att.relativePath)
            }
            // Every attachment still on the note is passed to insert, both new ones and those
            // already stored.
            for (att in note.attachments) {
                attachmentDao.insert(att.toEntity(note.id))
            }

            // A null reminder removes any stored reminder for the note, so clearing it in the
            // editor is persisted.
            val reminder = note.reminder
            if (reminder == null) {
                reminderDao.deleteForNote(note.id)
            } else {
                reminderDao.upsert(reminder.toEntity(note.id))
            }
        }
        // The alarm is synced after the transaction block, so it only follows a completed write.
        syncReminderAlarm(note)
    }

    override suspend fun updateFlags(
        id: String,
        pinned: Boolean?,
        archived: Boolean?,
        color: NoteColor?,
        editedAt: Instant,
    ) = withContext(io) {
        // A missing note makes this a no-op. A null pinned, archived or color keeps the stored
        // value, but editedAt is passed on as given.
        val current = noteDao.getEntityById(id) ?: return@withContext
        noteDao.updateFlags(
            id,
            pinned ?: current.pinned,
            archived ?: current.archived,
            color ?: current.color,
            editedAt,
        )
    }

    override suspend fun softDelete(id: String, deletedAt: Instant) = withContext(io) {
        // The alarm is cancelled before the row is marked deleted, so a trashed note cannot fire.
        reminderScheduler.cancel(id)
        noteDao.softDelete(id, deletedAt)
    }

    override suspend fun restore(id: String) {
        withContext(io) {
            noteDao.restore(id, clock.now())
            // The note is read back after restoring so the alarm decision uses its stored reminder
            // and deletedAt; if no row exists, nothing is scheduled or cancelled.
            noteDao.getById(id)?.toDomain()?.let(::syncReminderAlarm)
        }
    }

    override suspend fun hardDelete(id: String) = withContext(io) {
        reminderScheduler.cancel(id)
        // The alarm and the files are removed before the row, while the id is still known to the
        // note table.
        attachmentStore.deleteAllForNote(id)
        noteDao.hardDelete(id)
    }

    override suspend fun emptyTrash() = withContext(io) {
        // Each trashed id goes through hardDelete on its own, so each one gets its alarm cancelled
        // and its files removed, but the loop is not one transaction.
        for (id in noteDao.idsInTrash()) {
            hardDelete(id)
        }
    }

    override suspend fun idsDueForPurge(cutoff: Instant): List<String> = withContext(io) {
        noteDao.idsDueForPurge(cutoff)
    }

    override suspend fun debugSetDeletedAt(id: String, deletedAt: Instant) {
        withContext(io) {
            noteDao.debugSetDeletedAt(id, deletedAt)
        }
    }

    override suspend fun debugSetAllTrashDeletedAt(deletedAt: Instant) {
        withContext(io) {
            noteDao.debugSetAllTrashDeletedAt(deletedAt)
        }
    }

    /**
     * Schedules only when a reminder exists, has not fired and the note is not deleted; for
     * example, a reminder with fired true, or any note with deletedAt set, gets cancel instead.
     */
    private fun syncReminderAlarm(note: Note) {
        val reminder = note.reminder
        if (reminder != null && note.deletedAt == null) {
            if (!reminder.fired) {
                reminderScheduler.schedule(note.id, reminder.triggerAt)
            } else {
                reminderScheduler.cancel(note.id)
            }
        } else {
            reminderScheduler.cancel(note.id)
        }
    }
}
