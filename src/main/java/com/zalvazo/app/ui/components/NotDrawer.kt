/*
 * Renders a navigation drawer as one vertically scrolling column. From top to bottom it holds the
 * wordmark, fixed destination rows, an inline "create label" editor or its entry row, a labels
 * heading, one row per label, and trailing destination rows. The drawer holds only the label draft
 * text and a focus requester itself; selection, create mode, the hint and every action come in
 * through parameters and go back out through callbacks. Every tappable row goes through the
 * private DrawerRow, which switches colours and the selected semantics from a single boolean.
 */
package com.zalvazo.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalvazo.app.R
import com.zalvazo.app.domain.model.Label
import com.zalvazo.app.ui.theme.iconButtonSize
import com.zalvazo.app.ui.theme.LocalChrome
import com.zalvazo.app.ui.theme.notTypography
import com.zalvazo.app.ui.theme.space2
import com.zalvazo.app.ui.theme.space4
import com.zalvazo.app.ui.theme.space5

/**
 * Which row is highlighted comes from `selected` and `selectedLabelId` together. The create-label
 * editor is shown only while `creatingLabel` is true, so the caller must flip that flag in
 * `onStartCreateLabel` and `onCancelCreateLabel` for the editor to open or close.
 */
@Composable
fun NotDrawer(
    labels: List<Label>,
    selected: DrawerDestination,
    selectedLabelId: String?,
    creatingLabel: Boolean,
    createLabelHint: String?,
    onDestination: (DrawerDestination) -> Unit,
    onLabelClick: (String) -> Unit,
    onStartCreateLabel: () -> Unit,
    onCancelCreateLabel: () -> Unit,
    onConfirmCreateLabel: (String) -> Unit,
    onEditLabels: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val c = LocalChrome.current
    // Keyed on `creatingLabel`, so the draft is rebuilt as empty every time create mode turns on
    // or off; cancelling and reopening never shows stale text.
    var draft by remember(creatingLabel) { mutableStateOf("") }
    val requester = remember { FocusRequester() }

    // The field that owns `requester` exists only in the creating branch, so focus is requested
    // only when the flag becomes true, after that composition has placed the field.
    LaunchedEffect(creatingLabel) {
        if (creatingLabel) {
            requester.requestFocus()
        }
    }

    // `widthIn(max = 320.dp)` caps the incoming width before `fillMaxWidth(0.8f)` takes its share.
    // A 400dp parent gives 0.8 × 320 = 256dp, and a 300dp parent gives 240dp. Padding comes after
    // `verticalScroll`, so the top gap scrolls away with the content.
    Column(
        modifier = modifier
            .fillMaxHeight()
            .widthIn(max = 320.dp)
            .fillMaxWidth(0.8f)
            .background(c.surface)
            .statusBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(top = space5)
            .semantics { },
    ) {
        NotWordmark(
            modifier = Modifier.padding(horizontal = space5, vertical = space4),
            fontSize = 36.sp,
        )

        // Notes counts as selected only when no label is selected, so Notes and a label row are
        // not both highlighted while a label filter is active.
        DrawerRow(R.drawable.ic_text, stringResource(R.string.notes), selected == DrawerDestination.Notes && selectedLabelId == null) { onDestination(DrawerDestination.Notes) }
        DrawerRow(R.drawable.ic_reminder, stringResource(R.string.reminders), selected == DrawerDestination.Reminders) { onDestination(DrawerDestination.Reminders) }

        // In create mode, the inline editor and its optional hint take the place of the "create
        // new label" row.
        if (creatingLabel) {
            Row(
                modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = space4),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The Done key and the check button both pass `draft` exactly as typed. No
                // trimming or empty check is done here.
                BasicTextField(
                    value = draft,
                    onValueChange = { draft = it },
                    modifier = Modifier.weight(1f).focusRequester(requester),
                    textStyle = notTypography.bodyLarge.copy(color = c.textPrimary),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { onConfirmCreateLabel(draft) }),
                    singleLine = true,
                    cursorBrush = SolidColor(c.textDisplay),
                    decorationBox = { inner ->
                        if (draft.isEmpty()) {
                            // The placeholder is drawn only while the draft is empty. It is placed
                            // before `inner()` so the real text and cursor render on top of it.
                            Text(
                                stringResource(R.string.label_name),
                                style = notTypography.bodyLarge,
                                color = c.textDisabled,
                            )
                        }
                        inner()
                    },
                )
                IconButton(onClick = { onConfirmCreateLabel(draft) }, modifier = Modifier.size(iconButtonSize)) {
                    Icon(
                        painter = painterResource(R.drawable.ic_check),
                        contentDescription = stringResource(R.string.create_new_label),
                        tint = c.textPrimary,
                    )
                }
                // Cancel does not clear the draft directly. The `remember(creatingLabel)` key
                // discards it once the caller turns create mode off.
                IconButton(onClick = onCancelCreateLabel, modifier = Modifier.size(iconButtonSize)) {
                    Icon(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = stringResource(R.string.cancel),
                        tint = c.textPrimary,
                    )
                }
            }
            // The hint appears only in create mode and only when the caller supplies a non-null
            // message.
            if (createLabelHint != null) {
                Text(
                    text = createLabelHint,
                    style = notTypography.bodyMedium,
                    color = c.textSecondary,
                    modifier = Modifier.padding(horizontal = space5),
                )
            }
        } else {
            DrawerRow(R.drawable.ic_add, stringResource(R.string.create_new_label), selected = false, onClick = onStartCreateLabel)
        }

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = space4, vertical = space2),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // `uppercase()` uses Kotlin's locale-invariant mapping, so the casing does not depend
            // on the device locale.
            Text(
                stringResource(R.string.labels_heading).uppercase(),
                style = notTypography.labelSmall,
                color = c.textSecondary,
                modifier = Modifier.weight(1f),
            )
            TextButton(onClick = onEditLabels) {
                Text(stringResource(R.string.edit_labels).uppercase(), style = notTypography.labelSmall, color = c.textSecondary)
            }
        }

        // Label rows follow the order of `labels` and are highlighted by id match alone,
        // regardless of `selected`. If two labels share an id, both rows highlight together.
        labels.forEach { label ->
            DrawerRow(R.drawable.ic_label, label.name, selected = selectedLabelId == label.id) { onLabelClick(label.id) }
        }

        // The Archive, Trash and Settings rows sit below the labels and highlight purely from
        // `selected`.
        DrawerRow(R.drawable.ic_archive, stringResource(R.string.archive), selected == DrawerDestination.Archive) { onDestination(DrawerDestination.Archive) }
        DrawerRow(R.drawable.ic_delete, stringResource(R.string.deleted), selected == DrawerDestination.Trash) { onDestination(DrawerDestination.Trash) }
        DrawerRow(R.drawable.ic_settings, stringResource(R.string.settings), selected == DrawerDestination.Settings) { onDestination(DrawerDestination.Settings) }

        // Leaves space below the last row so it does not sit flush with the bottom edge when
        // scrolled to the end.
        Spacer(Modifier.height(space5))
    }
}

/**
 * Draws one fixed-height 56dp tappable row. A selected row swaps to the `fabFill`/`fabOn` colour
 * pair and sets the selected semantics flag, so accessibility services can report the row as
 * selected.
 */
@Composable
private fun DrawerRow(
    iconRes: Int,
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val c = LocalChrome.current
    val bg = if (selected) c.fabFill else c.surface
    val fg = if (selected) c.fabOn else c.textPrimary
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(bg)
            .clickable(onClick = onClick)
            .padding(horizontal = space5)
            .semantics { this.selected = selected },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description because the text next to it already names the row,
        // so screen readers read the label once.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = fg,
            modifier = Modifier.padding(end = space4).size(24.dp),
        )
        Text(label, style = notTypography.bodyLarge, color = fg)
    }
}
