@file:JvmName("ChromeTokensKt")

package com.zalvazo.app.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Chrome colors for the current theme; defaults to the light palette.
 */
val LocalChrome: ProvidableCompositionLocal<ChromeColors> =
    staticCompositionLocalOf<ChromeColors> { ChromeTokens.light }
