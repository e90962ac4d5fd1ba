package com.zalvazo.app.ui.drawing

import com.zalvazo.app.domain.model.NoteColor

/**
 * Canvas size stays 0 until the first layout reports it. The brush width is kept in dp, while each
 * DrawStroke stores pixels.
 */
data class DrawingUiState(
    /** Committed strokes. */
    val strokes: List<DrawStroke> = emptyList(),
    /** The stroke currently being dragged (not yet committed). */
    val current: DrawStroke? = null,
    /** Brush width in dp. */
    val strokeWidthDp: Float = 6f,
    /** The ink color — black or white, or [DrawInk.NOTE] to follow the note color. */
    val ink: DrawInk = DrawInk.BLACK,
    /** Canvas size in pixels. */
    val canvasWidth: Int = 0,
    val canvasHeight: Int = 0,
    /** The note's color. */
    val noteColor: NoteColor = NoteColor.DEFAULT,
    val saving: Boolean = false,
    val saveFailed: Boolean = false,
    /** Whether to ask about discarding the drawing. */
    val showDiscard: Boolean = false,
)
