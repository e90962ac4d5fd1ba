package com.zalvazo.app.ui.components

import com.zalvazo.app.domain.model.Label

/** All the state the drawer reads, bundled so callers pass one value. */
data class DrawerHostState(
    val labels: List<Label> = emptyList(),
    val creatingLabel: Boolean = false,
    val labelFieldError: Int? = null,
)
