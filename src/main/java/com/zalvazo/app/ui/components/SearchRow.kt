/*
 * Renders a top bar of glyph buttons around a tappable search pill, and reports every user action
 * through callbacks instead of changing any screen state itself. The caller owns viewMode and
 * sortMode and passes them in. The bar only reads them to pick labels, icons and accessibility
 * text. The one state kept here is whether the sort menu is open: the sort button sets it, and a
 * menu item or a dismissal clears it.
 */
package com.zalvazo.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zalvazo.app.R
import com.zalvazo.app.domain.model.SortMode
import com.zalvazo.app.domain.model.ViewMode
import com.zalvazo.app.ui.theme.hairline
import com.zalvazo.app.ui.theme.LocalChrome
import com.zalvazo.app.ui.theme.notTypography
import com.zalvazo.app.ui.theme.radiusPill
import com.zalvazo.app.ui.theme.space2
import com.zalvazo.app.ui.theme.space3
import com.zalvazo.app.ui.theme.space4

/**
 * Top bar: a pill search field flanked by glyph controls for navigation,
 * sort, view and settings.
 */
@Composable
fun SearchRow(
    viewMode: ViewMode,
    sortMode: SortMode,
    onOpenDrawer: () -> Unit,
    onOpenSearch: () -> Unit,
    onToggleView: () -> Unit,
    onSortChange: (SortMode) -> Unit,
    onOpenSettings: () -> Unit,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    bordered: Boolean = false,
) {
    // A hidden bar draws nothing, so none of its controls take taps.
    if (!visible) return
    // Every color below is read from this chrome value, so the bar follows whatever palette the
    // theme supplies.
    val chrome = LocalChrome.current
    // Any mode other than EDITED gets the created label.
    val sortLabel =
        if (sortMode == SortMode.EDITED) {
            stringResource(R.string.sort_date_edited)
        } else {
            stringResource(R.string.sort_date_created)
        }
    // The sort button's spoken description joins the sort_notes text and the current label with a
    // comma, so a screen reader hears the action and the active order together.
    val sortDescription = "${stringResource(R.string.sort_notes)}, $sortLabel"
    // The description names the layout a tap switches to, not the current one, so in GRID it
    // offers the list view.
    val viewDescription =
        if (viewMode == ViewMode.GRID) {
            stringResource(R.string.switch_to_list_view)
        } else {
            stringResource(R.string.switch_to_grid_view)
        }
    // Open flag for the sort menu. remember keeps it across recompositions, but it is not saved,
    // so a configuration change closes the menu.
    var sortOpen by remember { mutableStateOf(false) }

    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .background(chrome.canvas)
                // Paint from the physical top edge, keep the glyphs below the status bar.
                .statusBarsPadding()
                // Optional hairline border around the bar.
                .then(if (bordered) Modifier.border(hairline, chrome.border) else Modifier)
                .padding(horizontal = space4, vertical = space2),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The search pill is the only weighted child of this row, so it gets whatever width the
        // four glyph buttons leave.
        NothingGlyphButton(
            glyph = R.drawable.ic_menu,
            contentDescription = stringResource(R.string.open_navigation_drawer),
            onClick = onOpenDrawer,
        )
        // Pill-shaped search field that opens the search screen when tapped.
        Row(
            modifier =
                Modifier
                    .weight(1f)
                    .height(56.dp)
                    .clip(RoundedCornerShape(radiusPill))
                    .background(chrome.surface)
                    .border(hairline, chrome.borderVisible, RoundedCornerShape(radiusPill))
                    .clickable(onClick = onOpenSearch)
                    .padding(horizontal = space3),
            horizontalArrangement = Arrangement.spacedBy(space3),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // In the pill's modifier chain, clip comes before background and clickable, so both
            // the fill and the touch ripple follow the rounded shape. Padding comes after
            // clickable, so the padded edges still take taps.
            val placeholder = stringResource(R.string.search_your_notes)
            // weight(1f) gives the placeholder the pill's spare width, and with one unwrapped line
            // it ends in an ellipsis when space runs out. The semantics repeat the placeholder as
            // a description so the tappable pill is announced.
            Text(
                text = placeholder,
                modifier = Modifier.weight(1f).semantics { contentDescription = placeholder },
                color = chrome.textSecondary,
                style = notTypography.bodyLarge,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
        }
        // The Box anchors the DropdownMenu to the sort button, so the menu opens at that button
        // rather than elsewhere in the row.
        Box(contentAlignment = Alignment.TopStart) {
            NothingGlyphButton(
                glyph = R.drawable.ic_sort,
                contentDescription = sortDescription,
                onClick = { sortOpen = true },
            )
            // Zero tonal and shadow elevation keep the menu flat in the surface color, matching
            // the search pill.
            DropdownMenu(
                expanded = sortOpen,
                onDismissRequest = { sortOpen = false },
                containerColor = chrome.surface,
                tonalElevation = 0.dp,
                shadowElevation = 0.dp,
            ) {
                // Each item reports its mode and then closes the menu. Picking the mode that is
                // already active still calls onSortChange.
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.sort_date_edited)) },
                    onClick = {
                        onSortChange(SortMode.EDITED)
                        sortOpen = false
                    },
                )
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.sort_date_created)) },
                    onClick = {
                        onSortChange(SortMode.CREATED)
                        sortOpen = false
                    },
                )
            }
        }
        // Like viewDescription, the icon shows the target layout: GRID shows the list glyph, and
        // any other mode shows the grid glyph.
        NothingGlyphButton(
            glyph = if (viewMode == ViewMode.GRID) R.drawable.ic_list else R.drawable.ic_grid,
            contentDescription = viewDescription,
            onClick = onToggleView,
        )
        NothingGlyphButton(
            glyph = R.drawable.ic_settings,
            contentDescription = stringResource(R.string.settings),
            onClick = onOpenSettings,
        )
    }
}
