package com.zalvazo.app.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

val RadiusChip: Dp = 2.dp
val RadiusCard: Dp = 2.dp
val RadiusWidget: Dp = 2.dp
val RadiusPill: Dp = 28.dp
val RadiusSheet: Dp = 16.dp
val Hairline: Dp = 1.dp
/**
 * 48dp matches the Material minimum touch target.
 */
val IconButtonSize: Dp = 48.dp
val FabSize: Dp = 64.dp

val Space1: Dp = 4.dp
val Space2: Dp = 8.dp
val Space3: Dp = 12.dp
val Space4: Dp = 16.dp
val Space5: Dp = 24.dp
val Space6: Dp = 32.dp

/**
 * small and medium both use RadiusCard, so changing it alters both Material slots.
 */
val NotShapes = Shapes(
    extraSmall = RoundedCornerShape(RadiusChip),
    small = RoundedCornerShape(RadiusCard),
    medium = RoundedCornerShape(RadiusCard),
    large = RoundedCornerShape(RadiusSheet),
    extraLarge = RoundedCornerShape(RadiusPill),
)
