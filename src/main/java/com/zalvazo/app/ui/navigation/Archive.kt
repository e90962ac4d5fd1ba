package com.zalvazo.app.ui.navigation

import kotlinx.serialization.Serializable

/** Navigation destination for the archive view. */
@Serializable
data object Archive
