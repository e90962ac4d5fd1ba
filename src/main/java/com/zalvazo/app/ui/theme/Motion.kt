/*
 * Works out whether screen transitions should be skipped by reading the system animation scales,
 * and builds the matching enter and exit transitions. A caller reads reduceMotionEnabled() during
 * composition and passes the result to notScreenEnter and notScreenExit. When motion is reduced,
 * these return no transition. Otherwise they return a fade combined with a slight scale, timed and
 * eased by NotMotion.
 */
package com.zalvazo.app.ui.theme

import android.provider.Settings
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun reduceMotionEnabled(): Boolean {
    // LocalContext can only be read inside composition, which is why this function is @Composable.
    val resolver = LocalContext.current.contentResolver
    val transitionAnimationScale = Settings.Global.getFloat(
        resolver,
        Settings.Global.TRANSITION_ANIMATION_SCALE,
        1f
    )
    val animatorDurationScale = Settings.Global.getFloat(
        resolver,
        Settings.Global.ANIMATOR_DURATION_SCALE,
        1f
    )
    // Either scale set to zero counts as reduced motion. A missing setting falls back to 1f, which
    // keeps motion on.
    return transitionAnimationScale == 0f || animatorDurationScale == 0f
}

/**
 * With motion on, the screen grows from 98% to full size while it fades in, over
 * NotMotion.ScreenMillis (350 ms).
 */
fun notScreenEnter(reduceMotion: Boolean): EnterTransition = when {
    reduceMotion -> EnterTransition.None
    else -> fadeIn(animationSpec = tween(durationMillis = NotMotion.ScreenMillis, easing = NotMotion.Easing)) +
        scaleIn(initialScale = 0.98f, animationSpec = tween(durationMillis = NotMotion.ScreenMillis, easing = NotMotion.Easing))
}

/**
 * Mirrors notScreenEnter: the screen shrinks to 98% while it fades out, with the same duration and
 * easing.
 */
fun notScreenExit(reduceMotion: Boolean): ExitTransition = when {
    reduceMotion -> ExitTransition.None
    else -> fadeOut(animationSpec = tween(durationMillis = NotMotion.ScreenMillis, easing = NotMotion.Easing)) +
        scaleOut(targetScale = 0.98f, animationSpec = tween(durationMillis = NotMotion.ScreenMillis, easing = NotMotion.Easing))
}
