/*
 * Serializable value carrying an optional label id that defaults to null.
 */
package com.zalvazo.app.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
data class Home(val labelId: String? = null)
