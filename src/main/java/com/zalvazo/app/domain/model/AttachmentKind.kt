/*
 * Attachment kinds, stored as their lowercased enum names.
 */
package com.zalvazo.app.domain.model

import java.util.Locale

enum class AttachmentKind {
    IMAGE,
    DRAWING,
    AUDIO;

    val storageName: String
        get() = name.lowercase(Locale.ROOT)

    companion object {
        // Matching ignores case, so "Audio" gives AUDIO, and any unrecognized value falls back to
        // IMAGE.
        fun fromStorage(value: String): AttachmentKind =
            entries.firstOrNull { it.storageName == value.lowercase(Locale.ROOT) } ?: IMAGE
    }
}
