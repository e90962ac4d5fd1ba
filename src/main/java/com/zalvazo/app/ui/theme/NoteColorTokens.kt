/*
 * Maps each NoteColor to the fill and text colors a note uses in the light or dark theme, and to a
 * string resource for its name. colors() is the single source of these colors; fill, onPrimary and
 * onSecondary each call it and keep one field. DEFAULT follows the app's chrome surface and text
 * colors, so it tracks the theme's chrome. Every other color passes a fixed light fill and dark
 * fill through chip(), which adds text colors shared by all of those colors.
 */
package com.zalvazo.app.ui.theme

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.zalvazo.app.R
import com.zalvazo.app.domain.model.NoteColor

object NoteColorTokens {

    /**
     * Each of these accessors builds a whole NoteChipColors and drops two of its fields, so call
     * colors() when more than one value is needed.
     */
    fun fill(color: NoteColor, dark: Boolean): Color = colors(color, dark).fill

    fun onPrimary(color: NoteColor, dark: Boolean): Color = colors(color, dark).onPrimary

    fun onSecondary(color: NoteColor, dark: Boolean): Color = colors(color, dark).onSecondary

    fun colors(color: NoteColor, dark: Boolean): NoteChipColors {
        val chrome = if (dark) ChromeTokens.dark else ChromeTokens.light
        // This when has no else branch, so a new NoteColor value will not compile until it gets a
        // branch here and in nameRes.
        return when (color) {
            NoteColor.DEFAULT -> NoteChipColors(
                fill = chrome.surface,
                onPrimary = chrome.textPrimary,
                onSecondary = chrome.textSecondary,
            )
            // The first color argument is the light-theme fill and the second is the dark-theme
            // fill.
            NoteColor.CORAL -> chip(dark, Color(0xFFFAAFA8), Color(0xFF77172E))
            NoteColor.PEACH -> chip(dark, Color(0xFFF39F76), Color(0xFF692B17))
            NoteColor.SAND -> chip(dark, Color(0xFFFFF8B8), Color(0xFF7C4A03))
            NoteColor.MINT -> chip(dark, Color(0xFFE2F6D3), Color(0xFF264D3B))
            NoteColor.SAGE -> chip(dark, Color(0xFFB4DDD3), Color(0xFF0C625D))
            NoteColor.FOG -> chip(dark, Color(0xFFD4E4ED), Color(0xFF256377))
            NoteColor.STORM -> chip(dark, Color(0xFFAECCDC), Color(0xFF284255))
            NoteColor.DUSK -> chip(dark, Color(0xFFD3BFDB), Color(0xFF472E5B))
            NoteColor.BLOSSOM -> chip(dark, Color(0xFFF6E2DD), Color(0xFF6C394F))
            NoteColor.CLAY -> chip(dark, Color(0xFFE9E3D4), Color(0xFF4B443A))
            NoteColor.CHALK -> chip(dark, Color(0xFFEFEFF1), Color(0xFF232427))
        }
    }

    @StringRes
    fun nameRes(color: NoteColor): Int = when (color) {
        NoteColor.DEFAULT -> R.string.color_default
        NoteColor.CORAL -> R.string.color_coral
        NoteColor.PEACH -> R.string.color_peach
        NoteColor.SAND -> R.string.color_sand
        NoteColor.MINT -> R.string.color_mint
        NoteColor.SAGE -> R.string.color_sage
        NoteColor.FOG -> R.string.color_fog
        NoteColor.STORM -> R.string.color_storm
        NoteColor.DUSK -> R.string.color_dusk
        NoteColor.BLOSSOM -> R.string.color_blossom
        NoteColor.CLAY -> R.string.color_clay
        NoteColor.CHALK -> R.string.color_chalk
    }

    /**
     * Text colors depend only on the theme, not on the note color. For example, CORAL in the dark
     * theme takes its second argument as the fill, with 0xFFE8E8E8 primary and 0xFF999999
     * secondary text.
     */
    private fun chip(dark: Boolean, lightFill: Color, darkFill: Color): NoteChipColors =
        if (dark) {
            NoteChipColors(
                fill = darkFill,
                onPrimary = Color(0xFFE8E8E8),
                onSecondary = Color(0xFF999999),
            )
        } else {
            NoteChipColors(
                fill = lightFill,
                onPrimary = Color(0xFF1A1A1A),
                onSecondary = Color(0xFF666666),
            )
        }
}
