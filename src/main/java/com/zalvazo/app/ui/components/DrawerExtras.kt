package com.zalvazo.app.ui.components

/** Label-creation state exposed to the drawer. */
internal data class DrawerExtras(
    val creatingLabel: Boolean = false,
    val labelFieldError: Int? = null,
)
