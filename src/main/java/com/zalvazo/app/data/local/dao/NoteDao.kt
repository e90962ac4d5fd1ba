package com.zalvazo.app.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert

import com.zalvazo.app.data.local.entity.NoteEntity
import com.zalvazo.app.data.local.relation.NoteWithDetails
import com.zalvazo.app.domain.model.NoteColor

import java.time.Instant

import kotlinx.coroutines.flow.Flow

@Dao
interface NoteDao {
    @Upsert
    suspend fun upsert(entity: NoteEntity)

    @Transaction
    @Query(
        """
        SELECT * FROM notes
        WHERE deletedAt IS NULL AND archived = 0
        ORDER BY editedAt DESC
        """
    )
    fun observeActiveByEdited(): Flow<List<NoteWithDetails>>

    @Transaction
    @Query(
        """
        SELECT * FROM notes
        WHERE deletedAt IS NULL AND archived = 0
        ORDER BY createdAt DESC
        """
    )
    fun observeActiveByCreated(): Flow<List<NoteWithDetails>>

    @Transaction
    @Query(
        """
        SELECT * FROM notes
        WHERE deletedAt IS NULL AND archived = 1
        ORDER BY editedAt DESC
        """
    )
    fun observeArchivedByEdited(): Flow<List<NoteWithDetails>>

    @Transaction
    @Query(
        """
        SELECT * FROM notes
        WHERE deletedAt IS NULL AND archived = 1
        ORDER BY createdAt DESC
        """
    )
    fun observeArchivedByCreated(): Flow<List<NoteWithDetails>>

    @Transaction
    @Query(
        """
        SELECT * FROM notes
        WHERE deletedAt IS NOT NULL
        ORDER BY deletedAt DESC
        """
    )
    fun observeDeleted(): Flow<List<NoteWithDetails>>

    @Transaction
    @Query(
        """
        SELECT notes.* FROM notes
        INNER JOIN note_labels ON note_labels.noteId = notes.id
        WHERE notes.deletedAt IS NULL AND notes.archived = 0
          AND note_labels.labelId = :labelId
        ORDER BY notes.editedAt DESC
        """
    )
    fun observeByLabelEdited(labelId: String): Flow<List<NoteWithDetails>>

    @Transaction
    @Query(
        """
        SELECT notes.* FROM notes
        INNER JOIN note_labels ON note_labels.noteId = notes.id
        WHERE notes.deletedAt IS NULL AND notes.archived = 0
          AND note_labels.labelId = :labelId
        ORDER BY notes.createdAt DESC
        """
    )
    fun observeByLabelCreated(labelId: String): Flow<List<NoteWithDetails>>

    @Transaction
    @Query(
        """
        SELECT notes.* FROM notes
        INNER JOIN reminders ON reminders.noteId = notes.id
        WHERE notes.deletedAt IS NULL
        ORDER BY reminders.triggerAt ASC
        """
    )
    fun observeReminders(): Flow<List<NoteWithDetails>>

    @Transaction
    @Query(
        """
        SELECT * FROM notes
        WHERE deletedAt IS NULL
        ORDER BY editedAt DESC
        """
    )
    fun observeSearchableByEdited(): Flow<List<NoteWithDetails>>

    @Transaction
    @Query(
        """
        SELECT * FROM notes
        WHERE deletedAt IS NULL
        ORDER BY createdAt DESC
        """
    )
    fun observeSearchableByCreated(): Flow<List<NoteWithDetails>>

    @Transaction
    @Query("SELECT * FROM notes WHERE id = :id")
    fun observeById(id: String): Flow<NoteWithDetails?>

    @Transaction
    @Query("SELECT * FROM notes WHERE id = :id")
    suspend fun getById(id: String): NoteWithDetails?

    @Query("SELECT * FROM notes WHERE id = :id")
    suspend fun getEntityById(id: String): NoteEntity?

    @Query("SELECT id FROM notes WHERE deletedAt IS NOT NULL AND deletedAt <= :cutoffMillis")
    suspend fun idsDueForPurge(cutoffMillis: Instant): List<String>

    @Query("SELECT id FROM notes WHERE deletedAt IS NOT NULL")
    suspend fun idsInTrash(): List<String>

    @Query(
        """
        UPDATE notes
        SET pinned = :pinned, archived = :archived, color = :color, editedAt = :editedAt
        WHERE id = :id
        """
    )
    suspend fun updateFlags(
        id: String,
        pinned: Boolean,
        archived: Boolean,
        color: NoteColor,
        editedAt: Instant,
    )

    @Query("UPDATE notes SET deletedAt = :deletedAt, editedAt = :deletedAt WHERE id = :id")
    suspend fun softDelete(id: String, deletedAt: Instant)

    @Query("UPDATE notes SET deletedAt = NULL, editedAt = :editedAt WHERE id = :id")
    suspend fun restore(id: String, editedAt: Instant)

    @Query("DELETE FROM notes WHERE id = :id")
    suspend fun hardDelete(id: String)

    @Query("UPDATE notes SET deletedAt = :deletedAt WHERE id = :id")
    suspend fun debugSetDeletedAt(id: String, deletedAt: Instant)

    @Query("UPDATE notes SET deletedAt = :deletedAt WHERE deletedAt IS NOT NULL")
    suspend fun debugSetAllTrashDeletedAt(deletedAt: Instant)
}
