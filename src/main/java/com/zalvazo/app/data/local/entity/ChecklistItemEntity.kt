/*
 * Each row of the checklist_items table belongs to one note, and is removed along with that note.
 */
package com.zalvazo.app.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The noteId index keeps foreign-key checks and per-note lookups from scanning the whole table.
 */
@Entity(
    tableName = "checklist_items",
    indices = [Index("noteId")],
    foreignKeys = [
        ForeignKey(
            entity = NoteEntity::class,
            parentColumns = ["id"],
            childColumns = ["noteId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
)
data class ChecklistItemEntity(
    @PrimaryKey val id: String,
    val noteId: String,
    val text: String,
    val checked: Boolean,
    val position: Int,
)
