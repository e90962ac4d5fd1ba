/*
 * Each row of the attachments table belongs to one note through noteId, which is indexed and tied
 * to NoteEntity.id by a foreign key, so deleting a note row deletes its attachment rows with it.
 */
package com.zalvazo.app.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

import com.zalvazo.app.domain.model.AttachmentKind

import java.time.Instant

/**
 * A media attachment belonging to a note.
 */
@Entity(
    tableName = "attachments",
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
/**
 * The String id is never generated by Room, so callers must supply it; durationMs is the only
 * column that may be null.
 */
data class AttachmentEntity(
    @PrimaryKey val id: String,
    val noteId: String,
    val kind: AttachmentKind,
    val relativePath: String,
    val mimeType: String,
    val durationMs: Long?,
    val sortOrder: Int,
    val createdAt: Instant,
)
