package com.zalvazo.app.ui.editor

import androidx.compose.ui.graphics.Color
import com.zalvazo.app.domain.model.NoteColor
import com.zalvazo.app.ui.theme.NoteColorTokens

/**
 * Returns the resource id for this colour's name; naming, like the fill and content colours below,
 * comes from NoteColorTokens.
 */
fun NoteColor.labelRes(): Int = NoteColorTokens.nameRes(this)

/** Fill colour of this note colour for the given theme; [surface] is not used. */
fun NoteColor.fillColor(
    dark: Boolean,
    @Suppress("UNUSED_PARAMETER") surface: Color = Color.Unspecified,
): Color = NoteColorTokens.fill(this, dark)

/** Primary content colour drawn on this note colour's fill. */
fun NoteColor.onPrimaryColor(dark: Boolean): Color = NoteColorTokens.onPrimary(this, dark)

/** Secondary content colour drawn on this note colour's fill. */
fun NoteColor.onSecondaryColor(dark: Boolean): Color = NoteColorTokens.onSecondary(this, dark)
