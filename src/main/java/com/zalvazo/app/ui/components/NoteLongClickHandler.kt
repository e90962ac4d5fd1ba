/*
 * Wraps a note long-click callback with its note as a no-argument function.
 */
package com.zalvazo.app.ui.components

import com.zalvazo.app.domain.model.Note

class NoteLongClickHandler(
    private val onNoteLongClick: (Note) -> Unit,
    private val note: Note,
) : () -> Unit {
    override fun invoke() {
        onNoteLongClick(note)
    }
}
