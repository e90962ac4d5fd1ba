/*
 * Defines the app's corner radii, fixed control sizes and spacing steps that are all multiples of
 * 4 dp, and maps the radii onto the Material 3 Shapes size slots.
 */
package com.zalvazo.app.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

val RadiusChip: Dp = 2.dp
val RadiusCard: Dp = 2.dp
val radiusWidget: Dp = 2.dp
val radiusPill: Dp = 28.dp
val radiusSheet: Dp = 16.dp
val hairline: Dp = 1.dp
val iconButtonSize: Dp = 48.dp
val fabSize: Dp = 64.dp

val space1: Dp = 4.dp
val space2: Dp = 8.dp
val space3: Dp = 12.dp
val space4: Dp = 16.dp
val space5: Dp = 24.dp
val space6: Dp = 32.dp

/**
 * extraSmall, small and medium all get a 2 dp radius, so components in those slots share corners.
 * large takes the 16 dp sheet radius and extraLarge the 28 dp pill radius.
 */
val NotShapes = Shapes(
    extraSmall = RoundedCornerShape(RadiusChip),
    small = RoundedCornerShape(RadiusCard),
    medium = RoundedCornerShape(RadiusCard),
    large = RoundedCornerShape(radiusSheet),
    extraLarge = RoundedCornerShape(radiusPill),
)
