package com.zalvazo.app.ui.navigation

import kotlinx.serialization.Serializable

/**
 * Argument-free route for the settings screen.
 */
@Serializable
data object Settings
