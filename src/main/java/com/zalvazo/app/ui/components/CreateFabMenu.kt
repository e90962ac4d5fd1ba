/*
 * Shows a vertical menu of five create options, each a pill label beside a circular icon, and
 * passes the tapped option to onSelect. The outer AnimatedVisibility has no transition of its own.
 * It keeps the column composed while each row runs its own animateEnterExit transition, so rows
 * fade and slide on separately delayed timelines. When reduce motion is on, rows appear and
 * disappear at once with no animation.
 */
package com.zalvazo.app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.zalvazo.app.R
import com.zalvazo.app.domain.model.CreateMode
import com.zalvazo.app.ui.theme.LocalChrome
import com.zalvazo.app.ui.theme.NotMotion
import com.zalvazo.app.ui.theme.notTypography
import com.zalvazo.app.ui.theme.hairline
import com.zalvazo.app.ui.theme.iconButtonSize
import com.zalvazo.app.ui.theme.radiusPill
import com.zalvazo.app.ui.theme.reduceMotionEnabled
import com.zalvazo.app.ui.theme.space2
import com.zalvazo.app.ui.theme.space3
import java.util.Locale

@Composable
fun CreateFabMenu(
    onSelect: (CreateMode) -> Unit,
    visible: Boolean,
    modifier: Modifier = Modifier,
) {
    val colors = LocalChrome.current
    val reduceMotion = reduceMotionEnabled()
    // The slide helpers take pixel offsets, so the dp rise is converted with the current density.
    // The positive value means a row starts and ends that many pixels below its resting position.
    val risePx = with(LocalDensity.current) { NotMotion.FabMenuRiseDp.dp.roundToPx() }
    // List order sets both the on-screen order, with AUDIO at the top and TEXT at the bottom, and
    // each row's stagger index. Reordering entries changes which row animates first.
    val items = listOf(
        CreateMode.AUDIO to Pair(R.drawable.ic_mic, R.string.audio),
        CreateMode.IMAGE to Pair(R.drawable.ic_image, R.string.image),
        CreateMode.DRAWING to Pair(R.drawable.ic_brush, R.string.drawing),
        CreateMode.LIST to Pair(R.drawable.ic_checkbox, R.string.list),
        CreateMode.TEXT to Pair(R.drawable.ic_text, R.string.text),
    )

    // AnimatedVisibility keeps its content until all child enter and exit animations finish. This
    // lets the per-row exits play out even though this level uses None.
    AnimatedVisibility(
        visible = visible,
        enter = EnterTransition.None,
        exit = ExitTransition.None,
    ) {
        // The caller's modifier goes on the inner column, not on AnimatedVisibility. Sizing or
        // padding passed in therefore applies only while the menu content is present.
        Column(
            modifier = modifier.semantics { },
            verticalArrangement = Arrangement.spacedBy(space3),
            horizontalAlignment = Alignment.End,
        ) {
            // Each entry splits into its mode and an (icon, label) pair of resource ids.
            items.forEachIndexed { index, (mode, rec) ->
                val (icon, label) = rec
                val labelText = stringResource(label)
                // Staggered: items enter bottom-up and leave top-down
                val enterDelay = (items.lastIndex - index) * NotMotion.FabMenuStaggerMillis
                // With stagger S and five items, TEXT (index 4) enters at delay 0 and AUDIO (index
                // 0) at 4S. On exit, AUDIO leaves at delay 0 and TEXT at 4S.
                val exitDelay = index * NotMotion.FabMenuStaggerMillis
                // Both enter and exit switch to None under reduce motion, so the delays computed
                // above have no effect in that mode.
                val enter = if (reduceMotion) {
                    EnterTransition.None
                } else {
                    fadeIn(tween(NotMotion.FabMenuItemMillis, enterDelay, NotMotion.Easing)) +
                        slideInVertically(
                            tween(NotMotion.FabMenuItemMillis, enterDelay, NotMotion.Easing),
                            { risePx },
                        )
                }
                val exit = if (reduceMotion) {
                    ExitTransition.None
                } else {
                    fadeOut(tween(NotMotion.FabMenuItemMillis, exitDelay, NotMotion.Easing)) +
                        slideOutVertically(
                            tween(NotMotion.FabMenuItemMillis, exitDelay, NotMotion.Easing),
                            { risePx },
                        )
                }
                // Clicks are enabled only while visible is true. Once the menu starts closing,
                // rows still on screen during their exit animation ignore taps, so no option can
                // be picked mid-dismissal.
                Row(
                    modifier = Modifier
                        .animateEnterExit(
                            enter = enter,
                            exit = exit,
                        )
                        .clip(RoundedCornerShape(radiusPill))
                        .clickable(
                            enabled = visible,
                            onClick = { onSelect(mode) },
                        )
                        .padding(space2),
                    horizontalArrangement = Arrangement.spacedBy(space3),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Locale.ROOT keeps uppercasing independent of the device locale, so letters
                    // such as i do not turn into locale-specific capitals.
                    Text(
                        text = labelText.uppercase(Locale.ROOT),
                        style = notTypography.labelSmall,
                        color = colors.textPrimary,
                        modifier = Modifier
                            .clip(RoundedCornerShape(radiusPill))
                            .background(colors.surface)
                            .border(
                                hairline,
                                colors.borderVisible,
                                RoundedCornerShape(radiusPill),
                            )
                            .padding(
                                horizontal = space3,
                                vertical = space2,
                            ),
                    )
                    // The label text doubles as the icon's content description, so accessibility
                    // services announce the mode name for the icon. The 12.dp padding insets the
                    // glyph inside the circular, bordered button area.
                    Icon(
                        painter = painterResource(icon),
                        contentDescription = labelText,
                        modifier = Modifier
                            .size(iconButtonSize)
                            .clip(CircleShape)
                            .background(colors.surface)
                            .border(hairline, colors.borderVisible, CircleShape)
                            .padding(12.dp),
                        tint = colors.textPrimary,
                    )
                }
            }
        }
    }
}
