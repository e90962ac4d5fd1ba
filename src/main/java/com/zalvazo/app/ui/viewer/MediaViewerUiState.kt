/*
 * Holds one immutable snapshot of the media viewer's state, replaced whole through copy on each
 * change.
 */
package com.zalvazo.app.ui.viewer

import android.graphics.Bitmap
import com.zalvazo.app.domain.model.Attachment

/**
 * Bitmaps are keyed by attachment id and can hold fewer entries than attachments while decoding
 * runs or after a decode fails.
 */
data class MediaViewerUiState(
    val attachments: List<Attachment> = emptyList(),
    val initialIndex: Int = 0,
    val bitmaps: Map<String, Bitmap> = emptyMap(),
    val ready: Boolean = false,
    val empty: Boolean = false,
)
