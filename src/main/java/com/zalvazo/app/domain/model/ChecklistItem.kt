/*
 * One checklist entry with its text, checked state and position.
 */
package com.zalvazo.app.domain.model

data class ChecklistItem(
    val id: String,
    val text: String,
    val checked: Boolean,
    val position: Int,
)
