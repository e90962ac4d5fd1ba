package com.zalvazo.app.data.repo

import com.zalvazo.app.data.local.entity.AttachmentEntity
import com.zalvazo.app.data.local.entity.ChecklistItemEntity
import com.zalvazo.app.data.local.entity.LabelEntity
import com.zalvazo.app.data.local.entity.NoteEntity
import com.zalvazo.app.data.local.entity.ReminderEntity
import com.zalvazo.app.data.local.relation.NoteWithDetails
import com.zalvazo.app.domain.model.Attachment
import com.zalvazo.app.domain.model.ChecklistItem
import com.zalvazo.app.domain.model.Label
import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.domain.model.Reminder

/* Domain ↔ Entity mapping. Sub-entities are sorted when mapping to domain. */

internal fun NoteWithDetails.toDomain() = Note(
    id = note.id,
    title = note.title,
    body = note.body,
    color = note.color,
    pinned = note.pinned,
    archived = note.archived,
    deletedAt = note.deletedAt,
    hideChecked = note.hideChecked,
    createdAt = note.createdAt,
    editedAt = note.editedAt,
    items = checklistItems.sortedBy { it.position }.map { it.toDomain() },
    attachments = attachments.sortedBy { it.sortOrder }.map { it.toDomain() },
    labels = labels.sortedBy { it.createdAt }.map { it.toDomain() },
    reminder = reminder?.toDomain(),
)

/**
 * Items, attachments, labels and reminder are not part of the result, so storing a note's children
 * needs the separate child toEntity calls.
 */
internal fun Note.toEntity() = NoteEntity(
    id = id,
    title = title,
    body = body,
    color = color,
    pinned = pinned,
    archived = archived,
    deletedAt = deletedAt,
    hideChecked = hideChecked,
    createdAt = createdAt,
    editedAt = editedAt,
)

/**
 * The entity's noteId is dropped, and position is copied unchanged because the note mapping sorts
 * items by it.
 */
internal fun ChecklistItemEntity.toDomain() =
    ChecklistItem(id = id, text = text, checked = checked, position = position)

/**
 * The caller supplies noteId, so an item read from note "a" is written back correctly only with
 * toEntity("a").
 */
internal fun ChecklistItem.toEntity(noteId: String) = ChecklistItemEntity(
    id = id,
    noteId = noteId,
    text = text,
    checked = checked,
    position = position,
)

/**
 * The relativePath is copied as stored and is not resolved to a full path here, and noteId is
 * dropped.
 */
internal fun AttachmentEntity.toDomain() = Attachment(
    id = id,
    kind = kind,
    relativePath = relativePath,
    mimeType = mimeType,
    durationMs = durationMs,
    sortOrder = sortOrder,
    createdAt = createdAt,
)

/**
 * Like the checklist mapper, the owning noteId comes from the caller rather than from the
 * Attachment.
 */
internal fun Attachment.toEntity(noteId: String) = AttachmentEntity(
    id = id,
    noteId = noteId,
    kind = kind,
    relativePath = relativePath,
    mimeType = mimeType,
    durationMs = durationMs,
    sortOrder = sortOrder,
    createdAt = createdAt,
)

/**
 * The createdAt field is what the note mapping uses to order labels.
 */
internal fun LabelEntity.toDomain() = Label(id = id, name = name, createdAt = createdAt)

/**
 * No noteId is taken, so this row carries no link to any note.
 */
internal fun Label.toEntity() = LabelEntity(id = id, name = name, createdAt = createdAt)

/**
 * Only triggerAt and fired survive, and the owning noteId is dropped.
 */
internal fun ReminderEntity.toDomain() = Reminder(triggerAt = triggerAt, fired = fired)

/**
 * No separate id is passed, so the note's id is what ties this reminder row to its note.
 */
internal fun Reminder.toEntity(noteId: String) =
    ReminderEntity(noteId = noteId, triggerAt = triggerAt, fired = fired)
