/*
 * Draws the editor's bottom bar for a note that may be null. Each of its three button clicks sets
 * a shared MutableState flag to true, so whatever holds that state can react.
 */
package com.zalvazo.app.ui.editor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.domain.model.NoteColor

internal class EditorBottomBarContent(
    private val note: Note?,
    private val showAdd: MutableState<Boolean>,
    private val showColor: MutableState<Boolean>,
    private val showMore: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // When there is no note, the bar falls back to NoteColor.DEFAULT.
        val noteColor = note?.color ?: NoteColor.DEFAULT
        // Each click lambda is remembered, so the same instance survives recomposition. It only
        // sets its flag to true and never resets it to false.
        EditorBottomBar(
            color = noteColor,
            onAddClick = remember { { showAdd.value = true } },
            onColorClick = remember { { showColor.value = true } },
            onMoreClick = remember { { showMore.value = true } }
        )
    }
}
