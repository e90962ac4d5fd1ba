/*
 * Serializable value with a note id, a nullable create mode and an isNew flag defaulting to false.
 */
package com.zalvazo.app.ui.navigation

import com.zalvazo.app.domain.model.CreateMode
import kotlinx.serialization.Serializable

@Serializable
data class Editor(val noteId: String, val createMode: CreateMode? = null, val isNew: Boolean = false)
