/*
 * Defines note storage as live Flow queries plus suspend reads and writes. Each list query except
 * deleted and reminders takes a SortMode. Writes cover whole-note upsert, partial flag updates,
 * and a deletion path of soft delete with a time, restore, hard delete and trash emptying.
 * idsDueForPurge takes a cutoff instant, and the two debug setters let deletion times be set
 * directly.
 */
package com.zalvazo.app.domain.repo

import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.domain.model.NoteColor
import com.zalvazo.app.domain.model.SortMode
import java.time.Instant
import kotlinx.coroutines.flow.Flow

interface NoteRepository {
    fun observeActive(sort: SortMode): Flow<List<Note>>
    fun observeSearchable(sort: SortMode): Flow<List<Note>>
    fun observeArchived(sort: SortMode): Flow<List<Note>>
    fun observeByLabel(labelId: String, sort: SortMode): Flow<List<Note>>
    fun observeDeleted(): Flow<List<Note>>
    fun observeReminders(): Flow<List<Note>>

    fun observeById(id: String): Flow<Note?>
    suspend fun getById(id: String): Note?

    suspend fun upsert(note: Note)
    /**
     * Each flag defaults to null, so callers name only the flags they pass; editedAt has no
     * default and must always be given.
     */
    suspend fun updateFlags(id: String, pinned: Boolean? = null, archived: Boolean? = null, color: NoteColor? = null, editedAt: Instant)
    suspend fun softDelete(id: String, deletedAt: Instant)
    suspend fun restore(id: String)
    suspend fun hardDelete(id: String)
    suspend fun emptyTrash()

    suspend fun idsDueForPurge(cutoff: Instant): List<String>

    suspend fun debugSetDeletedAt(id: String, deletedAt: Instant)
    suspend fun debugSetAllTrashDeletedAt(deletedAt: Instant)
}
