package com.zalvazo.app.ui.navigation

import kotlinx.serialization.Serializable

/**
 * Navigation destination for the full-screen drawing editor. [noteId] is the note to attach the
 * drawing to, if any; [replaceAttachmentId] is the attachment to replace, if any.
 */
@Serializable
data class Drawing(val noteId: String? = null, val replaceAttachmentId: String? = null)
