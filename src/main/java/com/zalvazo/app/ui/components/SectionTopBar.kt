/*
 * Draws a full-width section header: a row with a navigation icon button, a title that fills the
 * leftover width, and the caller's trailing actions, then a thin divider underneath. All colors
 * come from the current LocalChrome value, so the bar follows whatever chrome the surrounding
 * theme provides.
 */
package com.zalvazo.app.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.zalvazo.app.R
import com.zalvazo.app.ui.theme.hairline
import com.zalvazo.app.ui.theme.iconButtonSize
import com.zalvazo.app.ui.theme.LocalChrome
import com.zalvazo.app.ui.theme.notTypography
import com.zalvazo.app.ui.theme.space4

import java.util.Locale

@Composable
fun SectionTopBar(
    title: String,
    onNavigationClick: () -> Unit,
    navigationContentDescription: String,
    modifier: Modifier = Modifier,
    @DrawableRes navigationIcon: Int = R.drawable.ic_menu,
    uppercase: Boolean = false,
    actions: @Composable RowScope.() -> Unit = {},
) {
    // Read once and reused for the background, the icon tint, the title color and the divider
    // color.
    val chrome = LocalChrome.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(chrome.canvas),
    ) {
        // The status bar padding sits before height(64.dp), so the bar is 64dp plus the status bar
        // inset tall.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = space4)
                .height(64.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(
                onClick = onNavigationClick,
                modifier = Modifier.size(iconButtonSize),
            ) {
                Icon(
                    painter = painterResource(navigationIcon),
                    contentDescription = navigationContentDescription,
                    tint = chrome.textPrimary,
                )
            }
            // weight(1f) makes the title take all the space between the icon and the actions,
            // which pushes the actions to the end. In uppercase mode the title is converted with
            // Locale.ROOT, so the result does not depend on the device locale, and the style also
            // switches from titleLarge to labelSmall.
            Text(
                text = if (uppercase) title.uppercase(Locale.ROOT) else title,
                modifier = Modifier
                    .weight(1f)
                    .semantics { heading() },
                color = chrome.textPrimary,
                style = if (uppercase) notTypography.labelSmall else notTypography.titleLarge,
            )
            // Actions run in RowScope, so callers can use Row modifiers such as weight.
            actions()
        }
        HorizontalDivider(thickness = hairline, color = chrome.border)
    }
}
