/*
 * Stateless serializable data object whose equals and hashCode depend only on its type.
 */
package com.zalvazo.app.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
data object Trash
