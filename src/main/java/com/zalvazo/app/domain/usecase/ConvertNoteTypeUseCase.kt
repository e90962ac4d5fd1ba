/*
 * Converts a note between a plain body and a checklist. Each direction returns the note unchanged
 * if it is already in the target form.
 */
package com.zalvazo.app.domain.usecase

import com.zalvazo.app.domain.model.ChecklistItem
import com.zalvazo.app.domain.model.Note
import java.util.UUID
import javax.inject.Inject

class ConvertNoteTypeUseCase @Inject constructor() {
    fun toList(note: Note): Note {
        if (note.items.isNotEmpty()) return note
        // Example: body "a  \n\n b" gives items "a" at index 0 and " b" at index 1. Trailing
        // spaces are cut, leading ones stay, blank lines drop, and the body itself is kept.
        val items = note.body
            .lines()
            .map { it.trimEnd() }
            .filter { it.isNotBlank() }
            .mapIndexed { index, text -> ChecklistItem(UUID.randomUUID().toString(), text, false, index) }
        return note.copy(items = items)
    }

    fun toText(note: Note): Note {
        if (note.items.isEmpty()) return note
        // Checked flags are lost, and items are joined in list order rather than by their order
        // field.
        val body = note.items.joinToString("\n") { it.text }
        return note.copy(body = body, items = emptyList())
    }
}
