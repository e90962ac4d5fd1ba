/*
 * Room DAO for a note's checklist rows; replaceAll combines the two query methods into
 * delete-then-insert, so a note's rows are rewritten as a whole rather than compared item by item.
 */
package com.zalvazo.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

import com.zalvazo.app.data.local.entity.ChecklistItemEntity

@Dao
interface ChecklistDao {
    @Query("DELETE FROM checklist_items WHERE noteId = :noteId")
    suspend fun deleteForNote(noteId: String)

    @Insert
    suspend fun insertAll(items: List<ChecklistItemEntity>)

    /** The note's items become exactly [items]. */
    @Transaction
    suspend fun replaceAll(noteId: String, items: List<ChecklistItemEntity>) {
        deleteForNote(noteId)
        insertAll(items)
    }
}
