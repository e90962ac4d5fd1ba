package com.zalvazo.app.ui.editor

import com.zalvazo.app.domain.model.Label
import com.zalvazo.app.domain.model.Note

/** @param allLabels every label the user has created. */
data class EditorUiState(
    val note: Note? = null,
    val isList: Boolean = false,
    /** Id of a checklist item to focus. */
    val focusItemId: String? = null,
    val allLabels: List<Label> = emptyList(),
    val message: EditorMessage? = null,
    /** True when the last save failed. */
    val saveFailed: Boolean = false,
    /** The attachment currently loaded in the inline player, or null when none is. */
    val playingAttachmentId: String? = null,
    val playbackPositionMs: Int = 0,
    val playbackDurationMs: Int = 0,
    val isPlaying: Boolean = false,
    /** True while an inline recording is in progress. */
    val recording: Boolean = false,
    /** Elapsed milliseconds of the active inline recording. */
    val recordElapsedMs: Long = 0L,
    /** True once the inline-recorded clip is finalized, waiting on save/discard. */
    val recordReadyToSave: Boolean = false,
)
