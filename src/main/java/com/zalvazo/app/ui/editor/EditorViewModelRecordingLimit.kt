package com.zalvazo.app.ui.editor

/**
 * Handles the inline-recording hard-limit callback: stops the recording and
 * reports the limit to the screen.
 */
internal fun EditorViewModel.onRecordingLimit() {
    stopRecording()
    // Emitted after stopping, so the limit message follows the recording's end.
    emit(EditorMessage.RecordingLimit)
}
