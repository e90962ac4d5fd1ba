/*
 * Serializable data object with no state, so serialization writes no properties.
 */
package com.zalvazo.app.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
data object Search
