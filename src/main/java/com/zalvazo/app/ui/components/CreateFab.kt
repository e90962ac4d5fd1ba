/*
 * Draws a circular create button whose plus icon turns into a cross while the menu is open, with
 * an accessibility label that follows the same state. The expanded flag drives both an animated
 * rotation angle and the label picked by a when block. The outer Box sends taps and long-presses
 * to the caller's callbacks. Nothing is stored here: the caller owns expanded and textNoteMode, so
 * its onClick must change expanded for the icon to turn.
 */
package com.zalvazo.app.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.zalvazo.app.R
import com.zalvazo.app.ui.theme.NotMotion
import com.zalvazo.app.ui.theme.fabSize
import com.zalvazo.app.ui.theme.LocalChrome
import com.zalvazo.app.ui.theme.reduceMotionEnabled

/**
 * Circular create FAB (fill `chrome.fabFill`, icon `chrome.fabOn`). The "+" icon
 * rotates to "×" on [expanded] (menu open/closed). Tap calls [onClick],
 * long-press calls [onLongClick].
 */
@Composable
fun CreateFab(
    /** Create menu currently open — icon renders as "×" when true. */
    expanded: Boolean,
    /** Text-note mode — relabels the contentDescription. */
    textNoteMode: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read each composition; the fill and icon colors come from the chrome given by the nearest
    // provider.
    val chrome = LocalChrome.current
    // The icon rotates 45° on open/close (+→×); snap under reduced-motion.
    val rotation by animateFloatAsState(
        targetValue = if (expanded) 45f else 0f,
        animationSpec = if (reduceMotionEnabled()) {
            // snap jumps straight to 0 or 45, so the icon shows plus or cross at once with no
            // in-between angles.
            snap()
        } else {
            // If expanded flips mid-animation, animateFloatAsState heads for the new target from
            // the current angle rather than starting over at 0 or 45.
            tween(durationMillis = NotMotion.MicroMillis, easing = NotMotion.Easing)
        },
        label = "fabMorph",
    )

    // Checked in order, so expanded wins over textNoteMode when both are true.
    val description = when {
        // For example, expanded=true and textNoteMode=true gives the close text.
        expanded -> stringResource(R.string.close_create_menu)
        textNoteMode -> stringResource(R.string.new_text_note)
        else -> stringResource(R.string.create_note)
    }

    // combinedClickable handles both tap and long-press.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .size(fabSize)
            .clip(CircleShape)
            .background(chrome.fabFill)
            .combinedClickable(
                onLongClick = onLongClick,
                onClick = onClick,
            )
            .semantics {
                // Built from description, which is recomputed on each recomposition, so the spoken
                // label tracks both flags.
                contentDescription = description
            },
    ) {
        // "+"→"×": both arms always composed, the whole icon rotates 45°.
        Box(
            modifier = Modifier
                .size(24.dp)
                .graphicsLayer { rotationZ = rotation },
            contentAlignment = Alignment.Center,
        ) {
            // Horizontal arm
            Box(
                modifier = Modifier
                    .width(14.dp)
                    .height(2.dp)
                    .background(chrome.fabOn),
            )
            // Vertical arm
            Box(
                modifier = Modifier
                    .width(2.dp)
                    .height(14.dp)
                    .background(chrome.fabOn),
            )
        }
    }
}
