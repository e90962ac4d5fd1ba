/*
 * Narrows a note list in one lazy pass: deleted notes drop out, then each note must pass the text
 * query, type chips, color set and label set in turn. A criterion is skipped when its query is
 * blank or its set is empty, so an empty filter returns every undeleted note, in input order.
 */
package com.zalvazo.app.domain.usecase

import com.zalvazo.app.domain.model.AttachmentKind
import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.domain.model.NoteColor
import com.zalvazo.app.domain.model.NoteFilter
import com.zalvazo.app.domain.model.NoteTypeFilter
import javax.inject.Inject

/**
 * Applies the search query, filter chips, color and label filters to a note
 * list, leaving out deleted notes. Pure.
 */
class SearchNotesUseCase @Inject constructor() {

    operator fun invoke(notes: List<Note>, filter: NoteFilter): List<Note> =
        notes
            .asSequence()
            .filter { it.deletedAt == null }
            .filter { matchesQuery(it, filter.query) }
            .filter { matchesTypes(it, filter.types) }
            .filter { matchesColors(it, filter.colors) }
            .filter { matchesLabels(it, filter.labelIds) }
            .toList()

    /**
     * Uses a trimmed, case-insensitive substring test on the title, body, each item's text and
     * each label name; for example, the query " milk " matches a checklist item "Oat MILK".
     */
    private fun matchesQuery(note: Note, query: String): Boolean {
        val q = query.trim()
        if (q.isEmpty()) return true
        val haystack = buildList {
            add(note.title)
            add(note.body)
            note.items.forEach { add(it.text) }
            note.labels.forEach { add(it.name) }
        }
        return haystack.any { it.contains(q, ignoreCase = true) }
    }

    private fun matchesTypes(note: Note, types: Set<NoteTypeFilter>): Boolean {
        if (types.isEmpty()) return true
        // Chips are ORed: a note with only a reminder passes {LISTS, REMINDERS}.
        return types.any { type ->
            when (type) {
                NoteTypeFilter.LISTS -> note.items.isNotEmpty()
                NoteTypeFilter.IMAGES -> note.attachments.any { it.kind == AttachmentKind.IMAGE }
                NoteTypeFilter.DRAWINGS -> note.attachments.any { it.kind == AttachmentKind.DRAWING }
                NoteTypeFilter.AUDIO -> note.attachments.any { it.kind == AttachmentKind.AUDIO }
                NoteTypeFilter.REMINDERS -> note.reminder != null
            }
        }
    }

    private fun matchesColors(note: Note, colors: Set<NoteColor>): Boolean {
        if (colors.isEmpty()) return true
        return note.color in colors
    }

    private fun matchesLabels(note: Note, labelIds: Set<String>): Boolean {
        if (labelIds.isEmpty()) return true
        // Labels are ORed by id: a note labelled a passes {a, b}.
        val noteLabels = note.labels.map { it.id }.toSet()
        return labelIds.any { it in noteLabels }
    }
}
