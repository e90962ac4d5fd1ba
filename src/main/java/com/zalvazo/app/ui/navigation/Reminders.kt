/*
 * Field-free serializable data object whose toString prints just Reminders.
 */
package com.zalvazo.app.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
data object Reminders
