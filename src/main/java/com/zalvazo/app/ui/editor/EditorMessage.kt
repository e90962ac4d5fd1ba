package com.zalvazo.app.ui.editor

// Non-fatal messages the editor can surface.
enum class EditorMessage {
    /**
     * Reordering these constants changes their ordinals and the order of values().
     */
    CouldntSave,
    NotificationsOff,
    CouldntRecord,
    RecordingLimit,
    ImageFailed,
    LabelLimit,
    MicNeeded
}
