/*
 * Draws a top bar for a multi-item selection: a close button, a selected-count label and five
 * action buttons, each handing its tap to a lambda from the caller. The bar keeps no state of its
 * own. The caller supplies selectedCount, allPinned and archiveMode, which only choose the label
 * text, icons and descriptions, so the caller must pass new values for the bar to change.
 */
package com.zalvazo.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zalvazo.app.R
import com.zalvazo.app.ui.theme.LocalChrome
import com.zalvazo.app.ui.theme.hairline
import com.zalvazo.app.ui.theme.iconButtonSize
import com.zalvazo.app.ui.theme.notTypography
import com.zalvazo.app.ui.theme.space4

/**
 * Every callback takes no arguments, so the caller must track which items are selected and which
 * way pin or archive should act.
 */
@Composable
fun MultiSelectBar(
    selectedCount: Int,
    allPinned: Boolean,
    archiveMode: Boolean,
    onClear: () -> Unit,
    onPin: () -> Unit,
    onColor: () -> Unit,
    onLabels: () -> Unit,
    onArchive: () -> Unit,
    onMore: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // All colors come from this composition local, so the bar takes on whatever chrome an
    // enclosing provider sets.
    val chrome = LocalChrome.current
    // Modifier order matters here. The background is painted before the status bar inset, so it
    // also fills behind the status bar. The border, padding and 64dp height apply below the inset,
    // so the bar is the inset height plus 64dp.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(chrome.surface)
            .statusBarsPadding()
            .border(hairline, chrome.border)
            .padding(horizontal = space4)
            .height(64.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onClear, modifier = Modifier.size(iconButtonSize)) {
            Icon(painterResource(R.drawable.ic_close), stringResource(R.string.clear_selection), tint = chrome.textPrimary)
        }
        // Weight 1f gives the label all leftover width, which pushes the five action buttons to
        // the right edge despite Arrangement.Start.
        Text(
            text = stringResource(R.string.n_selected, selectedCount),
            modifier = Modifier.weight(1f),
            color = chrome.textPrimary,
            style = notTypography.titleMedium,
        )
        IconButton(onClick = onPin, modifier = Modifier.size(iconButtonSize)) {
            // The filled icon and unpin description appear only when allPinned is true; a mixed
            // selection shows pin. onPin is the same lambda either way.
            Icon(
                painterResource(if (allPinned) R.drawable.ic_pin_filled else R.drawable.ic_pin),
                if (allPinned) stringResource(R.string.unpin) else stringResource(R.string.pin),
                tint = chrome.textPrimary,
            )
        }
        IconButton(onClick = onColor, modifier = Modifier.size(iconButtonSize)) {
            Icon(painterResource(R.drawable.ic_palette), stringResource(R.string.change_color), tint = chrome.textPrimary)
        }
        IconButton(onClick = onLabels, modifier = Modifier.size(iconButtonSize)) {
            Icon(painterResource(R.drawable.ic_label), stringResource(R.string.change_labels), tint = chrome.textPrimary)
        }
        IconButton(onClick = onArchive, modifier = Modifier.size(iconButtonSize)) {
            // archiveMode switches only the icon and description; onArchive stays the same lambda.
            Icon(
                painterResource(if (archiveMode) R.drawable.ic_unarchive else R.drawable.ic_archive),
                if (archiveMode) stringResource(R.string.unarchive) else stringResource(R.string.archive),
                tint = chrome.textPrimary,
            )
        }
        IconButton(onClick = onMore, modifier = Modifier.size(iconButtonSize)) {
            Icon(painterResource(R.drawable.ic_more), stringResource(R.string.more_options), tint = chrome.textPrimary)
        }
    }
}
