/*
 * Serializable value pairing a note ID with an attachment ID.
 */
package com.zalvazo.app.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
data class Viewer(val noteId: String, val attachmentId: String)
