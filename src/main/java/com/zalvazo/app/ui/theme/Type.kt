package com.zalvazo.app.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.zalvazo.app.R

/** Display face — Doto (Regular only). */
val Doto = FontFamily(Font(R.font.doto_regular, FontWeight.Normal))

/**
 * Body / title / label face — Space Grotesk, Regular (400) + Medium (500).
 */
val SpaceGrotesk = FontFamily(
    Font(R.font.space_grotesk_regular, FontWeight.Normal),
    Font(R.font.space_grotesk_medium, FontWeight.Medium),
)

/** Small label face — Space Mono (Regular only). */
val SpaceMono = FontFamily(Font(R.font.space_mono_regular, FontWeight.Normal))

/**
 * Typography ramp. Each defined role uses exactly one of:
 *
 *  - **Doto** (`Doto`) → the display roles.
 *  - **Space Grotesk** (`SpaceGrotesk`) → title, body and large label roles, in Regular (400) + Medium (500).
 *  - **Space Mono** (`SpaceMono`) → `labelSmall`.
 *
 * Roles not listed here keep Material's defaults.
 */
val notTypography = Typography(
    // --- Doto display ---
    displayLarge = TextStyle(fontFamily = Doto, fontWeight = FontWeight.Normal, fontSize = 56.sp, lineHeight = 64.sp),
    displayMedium = TextStyle(fontFamily = Doto, fontWeight = FontWeight.Normal, fontSize = 48.sp, lineHeight = 56.sp),
    displaySmall = TextStyle(fontFamily = Doto, fontWeight = FontWeight.Normal, fontSize = 36.sp, lineHeight = 44.sp),
    // --- Space Grotesk, Medium — titles ---
    titleLarge = TextStyle(fontFamily = SpaceGrotesk, fontWeight = FontWeight.Medium, fontSize = 22.sp, lineHeight = 28.sp),
    titleMedium = TextStyle(fontFamily = SpaceGrotesk, fontWeight = FontWeight.Medium, fontSize = 16.sp, lineHeight = 22.sp),
    // --- Space Grotesk, Regular (400) — body ---
    bodyLarge = TextStyle(fontFamily = SpaceGrotesk, fontWeight = FontWeight.Normal, fontSize = 16.sp, lineHeight = 24.sp),
    bodyMedium = TextStyle(fontFamily = SpaceGrotesk, fontWeight = FontWeight.Normal, fontSize = 14.sp, lineHeight = 20.sp),
    // --- Space Grotesk, Medium — large label ---
    labelLarge = TextStyle(fontFamily = SpaceGrotesk, fontWeight = FontWeight.Medium, fontSize = 14.sp, lineHeight = 20.sp),
    // --- Space Mono — small label ---
    labelSmall = TextStyle(fontFamily = SpaceMono, fontWeight = FontWeight.Normal, fontSize = 11.sp, lineHeight = 16.sp, letterSpacing = 0.4.sp),
)
