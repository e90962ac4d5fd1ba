/*
 * Serializable singleton with no fields, so every reference compares equal.
 */
package com.zalvazo.app.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
data object Labels
