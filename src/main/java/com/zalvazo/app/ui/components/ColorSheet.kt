/*
 * Shows a modal bottom sheet that lists every NoteColor as a tappable swatch with a label, four
 * per row, under an uppercase heading. Theme colors and the dark flag come from LocalChrome, and
 * each entry's fill and name come from NoteColorTokens. Tapping a swatch only reports the choice
 * through onSelect. The sheet neither changes the selection nor closes itself, so the caller must
 * update selected and decide when to remove it. ModalBottomSheet calls onDismiss for scrim taps
 * and swipe-downs.
 */
package com.zalvazo.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.unit.dp
import com.zalvazo.app.R
import com.zalvazo.app.domain.model.NoteColor
import com.zalvazo.app.ui.theme.LocalChrome
import com.zalvazo.app.ui.theme.NoteColorTokens
import com.zalvazo.app.ui.theme.hairline
import com.zalvazo.app.ui.theme.notTypography
import com.zalvazo.app.ui.theme.radiusSheet
import com.zalvazo.app.ui.theme.space2
import com.zalvazo.app.ui.theme.space4

/** The note color picker: a swatch grid presented as a bottom sheet. */
@Composable
fun ColorSheet(
    selected: NoteColor,
    onSelect: (NoteColor) -> Unit,
    onDismiss: () -> Unit,
) {
    val chrome = LocalChrome.current
    // skipPartiallyExpanded makes the sheet open straight to full height, with no half-height
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // A tonalElevation of 0 keeps the container at exactly chrome.surface, without Material's
    // elevation tint.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = radiusSheet, topEnd = radiusSheet),
        containerColor = chrome.surface,
        tonalElevation = 0.dp,
        scrimColor = chrome.scrim,
    ) {
        Text(
            text = stringResource(R.string.color).uppercase(),
            style = notTypography.labelSmall,
            color = chrome.textSecondary,
            modifier = Modifier.padding(horizontal = space4, vertical = space2),
        )

        // Fixed(4) keeps four columns at any width; for example, nine entries would fill three
        // rows, with the last row holding a single swatch.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier.padding(space4),
            verticalArrangement = Arrangement.spacedBy(space4),
            horizontalArrangement = Arrangement.spacedBy(space4),
        ) {
            // Swatches follow the enum's declaration order, so reordering NoteColor reorders the
            // grid.
            items(NoteColor.entries) { color ->
                val name = stringResource(NoteColorTokens.nameRes(color))
                // The fill depends on chrome.isDark, so the same color shows a different swatch in
                // the dark and light themes.
                val fill = NoteColorTokens.fill(color, chrome.isDark)
                val isSelected = color == selected
                // DEFAULT is announced with its own no-color string instead of its name, while the
                // visible label below still shows the name.
                val cd =
                    if (color == NoteColor.DEFAULT) {
                        stringResource(R.string.default_no_color)
                    } else {
                        name
                    }
                Column(
                    modifier = Modifier
                        .clickable { onSelect(color) }
                        .semantics(mergeDescendants = true) {
                            // Merging descendants makes the swatch and its label one accessibility
                            // node that carries the selected state and cd.
                            this.selected = isSelected
                            contentDescription = cd
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The size is set before the padding, so a selected swatch keeps its 40dp
                    // footprint. The 2dp ring is drawn inside that edge, and the 3dp padding
                    // shrinks the fill to 34dp, which leaves a 1dp gap between the ring and the
                    // fill.
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .then(
                                // Selection draws a ring in the display
                                // text color, inset from the fill.
                                if (isSelected) {
                                    Modifier.border(2.dp, chrome.textDisplay)
                                } else {
                                    Modifier
                                },
                            )
                            .padding(if (isSelected) 3.dp else 0.dp)
                            .background(fill)
                            .border(
                                width = hairline,
                                color = if (color == NoteColor.DEFAULT) {
                                    // Only the DEFAULT swatch's hairline uses borderVisible; every
                                    // other color uses border.
                                    chrome.borderVisible
                                } else {
                                    chrome.border
                                },
                            ),
                    )
                    // Like the heading, the label uses Kotlin's uppercase(), which ignores the
                    // device locale.
                    Text(
                        text = name.uppercase(),
                        style = notTypography.labelSmall,
                        color = chrome.textSecondary,
                    )
                }
            }
        }
    }
}
