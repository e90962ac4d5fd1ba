package com.zalvazo.app.domain.model

import java.time.Instant

/**
 * A note counts as a checklist only when items is non-empty, whatever its body. Attachments,
 * labels and items default to empty.
 */
data class Note(
    val id: String,
    val title: String,
    val body: String,
    val color: NoteColor,
    val pinned: Boolean,
    val archived: Boolean,
    val deletedAt: Instant?,
    val hideChecked: Boolean,
    val createdAt: Instant,
    val editedAt: Instant,
    val items: List<ChecklistItem> = emptyList(),
    val attachments: List<Attachment> = emptyList(),
    val labels: List<Label> = emptyList(),
    val reminder: Reminder? = null,
) {
    /** True when the note is a checklist note (it has checklist items). */
    val isList: Boolean get() = items.isNotEmpty()
}
