package com.zalvazo.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zalvazo.app.data.local.entity.LabelEntity
import com.zalvazo.app.data.local.entity.NoteLabelCrossRef

import kotlinx.coroutines.flow.Flow

@Dao
interface LabelDao {
    @Query("SELECT * FROM labels ORDER BY createdAt ASC")
    fun observeAll(): Flow<List<LabelEntity>>

    @Query("SELECT * FROM labels WHERE id = :id")
    suspend fun getById(id: String): LabelEntity?

    @Query("SELECT COUNT(*) FROM labels")
    suspend fun count(): Int

    /** Matches the name ignoring case. */
    @Query("SELECT * FROM labels WHERE LOWER(name) = LOWER(:name) LIMIT 1")
    suspend fun findByNameLower(name: String): LabelEntity?

    @Insert
    suspend fun insert(entity: LabelEntity)

    @Query("UPDATE labels SET name = :name WHERE id = :id")
    suspend fun updateName(id: String, name: String)

    /** The label's note links go with it by cascade. */
    @Query("DELETE FROM labels WHERE id = :id")
    suspend fun delete(id: String)

    /** Removes only the note's links; the labels stay. */
    @Query("DELETE FROM note_labels WHERE noteId = :noteId")
    suspend fun deleteLabelsForNote(noteId: String)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertCrossRefs(refs: List<NoteLabelCrossRef>)
}
