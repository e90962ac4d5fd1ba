/*
 * Holds recorder state: elapsed milliseconds plus flags for recording, saving, the limit, errors
 * and completion.
 */
package com.zalvazo.app.ui.audio

data class AudioRecordUiState(
    val isRecording: Boolean = false,
    val elapsedMs: Long = 0L,
    val canSave: Boolean = false,
    val limitReached: Boolean = false,
    val error: Boolean = false,
    val finished: Boolean = false,
)
