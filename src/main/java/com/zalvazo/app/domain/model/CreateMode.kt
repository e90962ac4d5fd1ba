/*
 * Serializable enum listing the five creation modes a caller can choose.
 */
package com.zalvazo.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class CreateMode {
    TEXT,
    LIST,
    IMAGE,
    DRAWING,
    AUDIO,
}
