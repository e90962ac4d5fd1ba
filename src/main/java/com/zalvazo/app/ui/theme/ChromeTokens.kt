/*
 * Defines the two fixed ChromeColors palettes and the composition local through which composables
 * read the active one. Code that reads LocalChrome gets the light palette when no value is
 * provided. Because the local is static, providing a different palette recomposes the whole
 * subtree below the provider. Colors are ARGB, and the top byte is alpha, so only the scrims are
 * translucent.
 */
package com.zalvazo.app.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Light and dark chrome palettes.
 */
object ChromeTokens {

    /**
     * The FAB is black fill with white ink. The scrim alpha 0x66 is 102/255, about 40% opacity.
     */
    val light: ChromeColors = ChromeColors(
        canvas = Color(0xFFF5F5F5),
        surface = Color(0xFFFFFFFF),
        raised = Color(0xFFF0F0F0),
        border = Color(0xFFE8E8E8),
        borderVisible = Color(0xFFCCCCCC),
        textDisabled = Color(0xFF999999),
        textSecondary = Color(0xFF666666),
        textPrimary = Color(0xFF1A1A1A),
        textDisplay = Color(0xFF000000),
        fabFill = Color(0xFF000000),
        fabOn = Color(0xFFFFFFFF),
        scrim = Color(0x66000000),
        destructive = Color(0xFFD71921),
        isDark = false,
    )

    /**
     * The text grays mirror the light palette, with 0x666666 and 0x999999 swapping roles. The
     * scrim alpha 0x99 is 153/255, about 60%. The destructive red is the same in both palettes.
     */
    val dark: ChromeColors = ChromeColors(
        canvas = Color(0xFF000000),
        surface = Color(0xFF111111),
        raised = Color(0xFF1A1A1A),
        border = Color(0xFF222222),
        borderVisible = Color(0xFF333333),
        textDisabled = Color(0xFF666666),
        textSecondary = Color(0xFF999999),
        textPrimary = Color(0xFFE8E8E8),
        textDisplay = Color(0xFFFFFFFF),
        fabFill = Color(0xFFFFFFFF),
        fabOn = Color(0xFF000000),
        scrim = Color(0x99000000),
        destructive = Color(0xFFD71921),
        isDark = true,
    )
}

/**
 * Chrome colors for the current theme; defaults to the light palette.
 */
val LocalChrome: ProvidableCompositionLocal<ChromeColors> =
    staticCompositionLocalOf<ChromeColors> { ChromeTokens.light }
