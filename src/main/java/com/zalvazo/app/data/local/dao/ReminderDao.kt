package com.zalvazo.app.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import com.zalvazo.app.data.local.entity.ReminderEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface ReminderDao {
    @Upsert
    suspend fun upsert(entity: ReminderEntity)

    @Query("SELECT * FROM reminders WHERE noteId = :noteId")
    suspend fun getForNote(noteId: String): ReminderEntity?

    @Query(
        """
        SELECT reminders.* FROM reminders
        INNER JOIN notes ON notes.id = reminders.noteId
        WHERE notes.deletedAt IS NULL
        """
    )
    fun observeAllActive(): Flow<List<ReminderEntity>>

    @Query(
        """
        SELECT reminders.* FROM reminders
        INNER JOIN notes ON notes.id = reminders.noteId
        WHERE notes.deletedAt IS NULL
        """
    )
    suspend fun getAllForReschedule(): List<ReminderEntity>

    @Query("DELETE FROM reminders WHERE noteId = :noteId")
    suspend fun deleteForNote(noteId: String)

    @Query("UPDATE reminders SET fired = 1 WHERE noteId = :noteId")
    suspend fun markFired(noteId: String)
}
