package com.zalvazo.app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

import com.zalvazo.app.domain.model.ThemeMode

/**
 * Chrome color schemes (light + dark) built from the [ChromeTokens] constants.
 *
 * Material role → chrome token:
 *  - primary / on-primary                 → FAB pill fill + its glyph
 *  - inverse-surface / inverse-on-surface → FAB pill fill + its glyph
 *  - background / on-background           → canvas + primary text
 *  - surface / on-surface                 → surface + primary text
 *  - surface-variant / on-surface-variant → raised + secondary text
 *  - outline / outline-variant            → borders
 *  - error / on-error                     → destructive + white
 *  - scrim                                → opaque black
 */
private val LightScheme = lightColorScheme(
    primary = ChromeTokens.light.fabFill,
    onPrimary = ChromeTokens.light.fabOn,
    background = ChromeTokens.light.canvas,
    onBackground = ChromeTokens.light.textPrimary,
    surface = ChromeTokens.light.surface,
    onSurface = ChromeTokens.light.textPrimary,
    surfaceVariant = ChromeTokens.light.raised,
    onSurfaceVariant = ChromeTokens.light.textSecondary,
    inverseSurface = ChromeTokens.light.fabFill,
    inverseOnSurface = ChromeTokens.light.fabOn,
    error = ChromeTokens.light.destructive,
    onError = Color.White,
    outline = ChromeTokens.light.border,
    outlineVariant = ChromeTokens.light.borderVisible,
    scrim = Color.Black,
)

/**
 * This maps the same roles to the same tokens as LightScheme. Roles not set here keep the
 * darkColorScheme defaults.
 */
private val DarkScheme = darkColorScheme(
    primary = ChromeTokens.dark.fabFill,
    onPrimary = ChromeTokens.dark.fabOn,
    background = ChromeTokens.dark.canvas,
    onBackground = ChromeTokens.dark.textPrimary,
    surface = ChromeTokens.dark.surface,
    onSurface = ChromeTokens.dark.textPrimary,
    surfaceVariant = ChromeTokens.dark.raised,
    onSurfaceVariant = ChromeTokens.dark.textSecondary,
    inverseSurface = ChromeTokens.dark.fabFill,
    inverseOnSurface = ChromeTokens.dark.fabOn,
    error = ChromeTokens.dark.destructive,
    onError = Color.White,
    outline = ChromeTokens.dark.border,
    outlineVariant = ChromeTokens.dark.borderVisible,
    scrim = Color.Black,
)

/**
 * The NOT. design system root. Honors the system appearance unless the user overrides it:
 *
 *  - [ThemeMode.SYSTEM] follows [isSystemInDarkTheme] (automatic light/dark).
 *  - [ThemeMode.LIGHT] / [ThemeMode.DARK] force an appearance regardless of system.
 *
 * It supplies [ChromeTokens] via [LocalChrome], the matching Material color scheme,
 * the typography ramp and the shapes.
 *
 * @param mode the user's stored preference; defaults to follow-the-system.
 * @param darkTheme explicit override; defaults to deriving from [mode].
 */
@Composable
fun NotTheme(
    mode: ThemeMode = ThemeMode.SYSTEM,
    darkTheme: Boolean = when (mode) {
        // An explicit darkTheme argument replaces this default, so mode is then ignored. Under
        // SYSTEM, the value follows the device setting when it changes.
        ThemeMode.SYSTEM -> isSystemInDarkTheme()
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
    },
    content: @Composable () -> Unit,
) {
    // The tokens and the Material scheme are both picked from this one flag, so LocalChrome and
    // MaterialTheme colors always agree on light or dark.
    val tokens = if (darkTheme) ChromeTokens.dark else ChromeTokens.light

    // LocalChrome is provided around MaterialTheme, so content can read both the chrome tokens and
    // the Material theme.
    CompositionLocalProvider(LocalChrome provides tokens) {
        MaterialTheme(
            colorScheme = if (darkTheme) DarkScheme else LightScheme,
            typography = notTypography,
            shapes = NotShapes,
            content = content,
        )
    }
}

/**
 * Ripple indication tinted with the current primary text color at 8% alpha.
 */
@Composable
fun rememberNotRipple(): IndicationNodeFactory {
    // This reads the nearest LocalChrome, so the tint follows light or dark only when called
    // inside NotTheme.
    val c = LocalChrome.current
    // Only alpha is replaced; the text hue is kept, and 0.08 × 255 gives an alpha of about 20.
    return ripple(color = c.textPrimary.copy(alpha = 0.08f))
}
