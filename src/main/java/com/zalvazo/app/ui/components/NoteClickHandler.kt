/*
 * Wraps a note-click callback with its note as a no-argument function.
 */
package com.zalvazo.app.ui.components

import com.zalvazo.app.domain.model.Note

class NoteClickHandler(
    private val onNoteClick: (Note) -> Unit,
    private val note: Note,
) : () -> Unit {
    override fun invoke() {
        onNoteClick(note)
    }
}
