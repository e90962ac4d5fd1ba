/*
 * Shows a modal bottom sheet where the typed query filters labels by case-insensitive substring,
 * each row ticks or unticks a label, and a name not yet in the list can be created. The composable
 * keeps only the query text. The label list and the selection come from the caller, and every
 * change is reported through onToggle or onCreate, so a checkmark changes only when the caller
 * passes a new selectedIds. The filtered list and the create check are rebuilt from the current
 * query on each recomposition.
 */
package com.zalvazo.app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import com.zalvazo.app.R
import com.zalvazo.app.domain.model.Label
import com.zalvazo.app.ui.theme.LocalChrome
import com.zalvazo.app.ui.theme.notTypography
import com.zalvazo.app.ui.theme.radiusSheet
import com.zalvazo.app.ui.theme.space2
import com.zalvazo.app.ui.theme.space3
import com.zalvazo.app.ui.theme.space4

/**
 * Bottom sheet to toggle labels from the list, or create a new one from the typed name.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LabelPickerSheet(
    labels: List<Label>,
    selectedIds: Set<String>,
    onToggle: (labelId: String) -> Unit,
    onCreate: (name: String) -> Unit,
    onDismiss: () -> Unit,
    initialQuery: String = "",
) {
    val colors = LocalChrome.current
    // The query is remembered, so initialQuery only seeds the first composition, and a later
    // change to that argument does not reset the field.
    var query by remember { mutableStateOf(initialQuery) }
    // Trimming lets " work " match and create as "work". A query of only spaces counts as empty
    // and shows the full list.
    val trimmed = query.trim()
    // For example, with labels "Work" and "Homework", the query "work" keeps both.
    val filtered = if (trimmed.isEmpty()) labels
        else labels.filter { it.name.contains(trimmed, ignoreCase = true) }
    // Duplicates are checked against the whole list, not the filtered one. "work" is blocked by an
    // existing "Work", while "wor" may be created even though it also matches both labels.
    val canCreate = trimmed.isNotEmpty() &&
        labels.none { it.name.equals(trimmed, ignoreCase = true) }

    // Skipping the partially expanded state makes the sheet open fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // A swipe, scrim tap or back press reaches only onDismiss, and the typed query is never passed
    // to onCreate on dismissal.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(radiusSheet, radiusSheet, 0.dp, 0.dp),
        containerColor = colors.surface,
        tonalElevation = 0.dp,
        scrimColor = colors.scrim,
    ) {
        Text(
            text = stringResource(R.string.labels),
            style = notTypography.titleLarge,
            color = colors.textPrimary,
            modifier = Modifier.padding(horizontal = space4, vertical = space3),
        )

        BasicTextField(
            value = query,
            onValueChange = { query = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = space4, vertical = space2),
            textStyle = notTypography.bodyLarge.copy(color = colors.textPrimary),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(
                onDone = { if (canCreate) onCreate(trimmed) },
            ),
            singleLine = true,
            cursorBrush = SolidColor(colors.textDisplay),
            decorationBox = { inner ->
                if (query.isEmpty()) {
                    Text(
                        stringResource(R.string.label_name),
                        style = notTypography.bodyLarge,
                        color = colors.textDisabled,
                    )
                }
                inner()
            },
        )

        LazyColumn {
            // Rows are keyed by label id so they keep their identity as the filter changes, which
            // means ids must be unique within labels.
            items(filtered, key = { it.id }) { label ->
                val isChecked = label.id in selectedIds
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .clickable { onToggle(label.id) }
                        .padding(horizontal = space4, vertical = 0.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Checkbox(
                        checked = isChecked,
                        onCheckedChange = { onToggle(label.id) },
                        colors = CheckboxDefaults.colors(
                            checkedColor = colors.fabFill,
                            uncheckedColor = colors.textSecondary,
                            checkmarkColor = colors.fabOn,
                        ),
                    )
                    Text(
                        text = label.name,
                        style = notTypography.bodyLarge,
                        color = colors.textPrimary,
                    )
                }
            }

            // The create row sits after the matching labels and passes the trimmed name. The sheet
            // does not clear the query afterwards, so the row disappears only once the caller's
            // labels include the new name.
            if (canCreate) {
                item {
                    Text(
                        text = stringResource(R.string.create_label, trimmed),
                        style = notTypography.bodyLarge,
                        color = colors.textPrimary,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp)
                            .clickable { onCreate(trimmed) }
                            .padding(horizontal = space4, vertical = space4),
                    )
                }
            }
        }
    }
}
