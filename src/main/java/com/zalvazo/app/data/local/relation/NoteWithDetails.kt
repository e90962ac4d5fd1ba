package com.zalvazo.app.data.local.relation

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

import com.zalvazo.app.data.local.entity.AttachmentEntity
import com.zalvazo.app.data.local.entity.ChecklistItemEntity
import com.zalvazo.app.data.local.entity.LabelEntity
import com.zalvazo.app.data.local.entity.NoteEntity
import com.zalvazo.app.data.local.entity.NoteLabelCrossRef
import com.zalvazo.app.data.local.entity.ReminderEntity

/**
 * A note with its checklist items, attachments, reminder and labels (through note_labels).
 */
data class NoteWithDetails(
    @Embedded val note: NoteEntity,
    @Relation(parentColumn = "id", entityColumn = "noteId")
    val checklistItems: List<ChecklistItemEntity>,
    @Relation(parentColumn = "id", entityColumn = "noteId")
    val attachments: List<AttachmentEntity>,
    @Relation(parentColumn = "id", entityColumn = "noteId")
    val reminder: ReminderEntity?,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        associateBy = Junction(NoteLabelCrossRef::class, parentColumn = "noteId", entityColumn = "labelId"),
    )
    val labels: List<LabelEntity>,
)
