package com.zalvazo.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.zalvazo.app.domain.model.NoteColor

import java.time.Instant

/**
 * A note row. A null deletedAt means the note is not in trash.
 */
@Entity(tableName = "notes")
data class NoteEntity(
    @PrimaryKey val id: String,
    val title: String,
    val body: String,
    val color: NoteColor,
    val pinned: Boolean,
    val archived: Boolean,
    val deletedAt: Instant?,
    val hideChecked: Boolean,
    val createdAt: Instant,
    val editedAt: Instant,
)
