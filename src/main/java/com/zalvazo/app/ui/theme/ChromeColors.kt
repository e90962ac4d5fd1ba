package com.zalvazo.app.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Semantic color tokens for the app chrome (backgrounds, text hierarchy, borders,
 * destructive states).
 */
@Immutable
data class ChromeColors(
    // Backgrounds.
    val canvas: Color,         // deepest page backdrop
    val surface: Color,        // background for sheets, inputs, tiles
    val raised: Color,         // background for pills, menus, hovers

    // Borders.
    val border: Color,         // subtle borders (panels, inputs, dividers)
    val borderVisible: Color,  // regular borders (cards, buttons, menus)

    // Text hierarchy.
    val textDisabled: Color,   // placeholder / disabled
    val textSecondary: Color,  // labels, inactive-state text
    val textPrimary: Color,    // default body/card-name text
    val textDisplay: Color,    // screen title

    // Accents.
    val fabFill: Color,        // FAB fill
    val fabOn: Color,          // ink used on top of fabFill
    val scrim: Color,          // bottom-sheet backdrop dim
    val destructive: Color,    // delete / destructive control

    /** True for the dark palette. */
    val isDark: Boolean,
)
