/*
 * Shows a modal bottom sheet of note actions (labels, delete, copy and an optional send), each
 * drawn as a tappable row by the private MoreRow helper. An optional edit time is formatted in the
 * device's time zone and shown uppercased above the rows. In list mode, when a toggle callback is
 * given, a switch row lets the caller hide or show checked items. Taps and dismissal only invoke
 * the caller's callbacks; nothing here hides the sheet after a row is tapped.
 */
package com.zalvazo.app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalvazo.app.R
import com.zalvazo.app.ui.theme.LocalChrome
import com.zalvazo.app.ui.theme.notTypography
import com.zalvazo.app.ui.theme.radiusSheet
import com.zalvazo.app.ui.theme.space4
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The pattern gives an unpadded day, a short month name and 24-hour time. An instant at 9:05 on 3
 * March local time becomes "3 Mar 09:05". Locale.ENGLISH keeps month names the same on every
 * device locale.
 */
internal val EditedFormat = DateTimeFormatter.ofPattern("d MMM HH:mm", Locale.ENGLISH)

/** Bottom sheet with label, delete, copy and send actions. List mode adds the hide-checked toggle. */
@Composable
fun MoreSheet(
    onDismiss: () -> Unit,
    onLabels: () -> Unit,
    onDelete: () -> Unit,
    onCopy: () -> Unit,
    onSend: (() -> Unit)? = null,
    editedAt: Instant? = null,
    isList: Boolean = false,
    hideChecked: Boolean = false,
    onHideCheckedChange: ((Boolean) -> Unit)? = null,
) {
    val chrome = LocalChrome.current
    // skipPartiallyExpanded opens the sheet fully instead of stopping at a half-height state
    // first.
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Only the top corners are rounded because the sheet rests on the bottom edge. Zero tonal
    // elevation keeps the container exactly chrome.surface.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = state,
        shape = RoundedCornerShape(
            topStart = radiusSheet,
            topEnd = radiusSheet,
            bottomStart = 0.dp,
            bottomEnd = 0.dp,
        ),
        containerColor = chrome.surface,
        tonalElevation = 0.dp,
        scrimColor = chrome.scrim,
    ) {
        // The time is passed as the format argument of R.string.edited. The whole result is
        // uppercased with Locale.ROOT, so the casing does not vary with device language.
        if (editedAt != null) {
            Text(
                text = stringResource(
                    R.string.edited,
                    EditedFormat.format(editedAt.atZone(ZoneId.systemDefault())),
                ).uppercase(Locale.ROOT),
                style = notTypography.labelSmall,
                color = chrome.textSecondary,
                modifier = Modifier.padding(horizontal = space4, vertical = 12.dp),
            )
        }
        MoreRow(R.drawable.ic_label, stringResource(R.string.labels), onLabels)
        // The destructive tint colors both the icon and the label of this row.
        MoreRow(R.drawable.ic_delete, stringResource(R.string.delete), onDelete, chrome.destructive)
        MoreRow(R.drawable.ic_text, stringResource(R.string.make_a_copy), onCopy)
        // With no send callback the row is left out entirely rather than shown disabled.
        if (onSend != null) MoreRow(R.drawable.ic_send, stringResource(R.string.send), onSend)
        // Both checks must pass: a list with no callback gets no toggle.
        if (isList && onHideCheckedChange != null) {
            Row(
                modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = space4),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label flips with the state, reading "show" while items are hidden.
                // weight(1f) pushes the switch to the row's end.
                Text(
                    text = stringResource(
                        if (hideChecked) R.string.show_checked_items else R.string.hide_checked_items,
                    ),
                    style = notTypography.bodyLarge,
                    color = chrome.textPrimary,
                    modifier = Modifier.weight(1f),
                )
                // The new value goes straight to the callback and the switch keeps no state of its
                // own. It only moves once the caller passes back an updated hideChecked.
                Switch(
                    checked = hideChecked,
                    onCheckedChange = onHideCheckedChange,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = chrome.fabOn,
                        checkedTrackColor = chrome.fabFill,
                        uncheckedThumbColor = chrome.textSecondary,
                        uncheckedTrackColor = chrome.raised,
                    ),
                )
            }
        }
    }
}

/**
 * Draws one fixed 56dp action row. The default tint is read from LocalChrome at each call.
 */
@Composable
private fun MoreRow(
    icon: Int,
    label: String,
    onClick: () -> Unit,
    tint: Color = LocalChrome.current.textPrimary,
) {
    // clickable comes before padding so the horizontal padding is also part of the touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = space4),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null content description marks the icon as decorative, leaving the text label to
        // describe the action.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            tint = tint,
            modifier = Modifier.padding(end = space4).size(24.dp),
        )
        Text(text = label, style = notTypography.bodyLarge, color = tint)
    }
}
