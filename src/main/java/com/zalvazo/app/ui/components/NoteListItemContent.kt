/*
 * Draws the note at a given list position as a list-mode NoteCard, marked selected when its id is
 * in the selected set, with one shared timestamp for every card.
 */
package com.zalvazo.app.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.domain.model.ViewMode

import java.time.Instant

class NoteListItemContent(
    private val items: List<Note>,
    private val selectedIds: Set<String>,
    private val now: Instant,
    private val onNoteClick: (Note) -> Unit,
    private val onNoteLongClick: (Note) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val note = items[index]
        val isSelected = note.id in selectedIds
        // Remembering the handlers keyed on callback and note keeps the same function instances
        // across recompositions, so NoteCard receives unchanged click parameters while neither key
        // changes.
        val onClick = remember(onNoteClick, note) { NoteClickHandler(onNoteClick, note) }
        val onLongClick = remember(onNoteLongClick, note) { NoteLongClickHandler(onNoteLongClick, note) }
        NoteCard(
            note = note,
            viewMode = ViewMode.LIST,
            now = now,
            selected = isSelected,
            onClick = onClick,
            onLongClick = onLongClick,
        )
    }
}
