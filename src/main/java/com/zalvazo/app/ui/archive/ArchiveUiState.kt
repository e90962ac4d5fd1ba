/*
 * Holds the archive screen's notes, labels, display modes and selection, and recomputes the
 * selection-based values on every read instead of storing them.
 */
package com.zalvazo.app.ui.archive

import com.zalvazo.app.domain.model.Label
import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.domain.model.NoteColor
import com.zalvazo.app.domain.model.SortMode
import com.zalvazo.app.domain.model.ViewMode
import java.time.Instant

data class ArchiveUiState(
    val notes: List<Note> = emptyList(),
    val labels: List<Label> = emptyList(),
    val viewMode: ViewMode = ViewMode.GRID,
    val sortMode: SortMode = SortMode.EDITED,
    val selectedIds: Set<String> = emptySet(),
    val now: Instant = Instant.EPOCH,
) {
    val selecting: Boolean get() = selectedIds.isNotEmpty()

    val selectedNotes: List<Note> get() = notes.filter { it.id in selectedIds }

    /**
     * Checks for an empty selection first, because all() on an empty list returns true.
     */
    val allPinned: Boolean get() = selectedNotes.isNotEmpty() && selectedNotes.all { it.pinned }

    /**
     * The color picker starts from the first selected note in list order, or DEFAULT when nothing
     * is selected.
     */
    val pickerColor: NoteColor get() = selectedNotes.firstOrNull()?.color ?: NoteColor.DEFAULT

    val pickerLabelIds: Set<String>
        get() {
            val sets = selectedNotes.map { note -> note.labels.map { it.id }.toSet() }
            if (sets.isEmpty()) return emptySet()
            // Keeps only the label ids that every selected note shares; for example, {a,b} and
            // {b,c} give {b}.
            return sets.reduce { acc, s -> acc intersect s }
        }
}
