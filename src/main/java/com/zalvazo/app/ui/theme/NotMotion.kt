/*
 * Holds shared animation durations in milliseconds, a rise distance in dp and one cubic-bezier
 * easing curve used by the screen transitions.
 */
package com.zalvazo.app.ui.theme

import androidx.compose.animation.core.CubicBezierEasing

object NotMotion {
    const val MicroMillis = 200
    const val ScreenMillis = 350
    const val FabMenuItemMillis = 130
    const val FabMenuStaggerMillis = 30
    const val FabMenuRiseDp = 8

    val Easing = CubicBezierEasing(0.25f, 0.1f, 0.25f, 1f)
}
