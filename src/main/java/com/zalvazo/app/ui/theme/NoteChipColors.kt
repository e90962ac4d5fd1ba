/*
 * Groups a note's fill color with the primary and secondary text colors drawn on it.
 */
package com.zalvazo.app.ui.theme

import androidx.compose.ui.graphics.Color

data class NoteChipColors(
    val fill: Color,
    val onPrimary: Color,
    val onSecondary: Color,
)
