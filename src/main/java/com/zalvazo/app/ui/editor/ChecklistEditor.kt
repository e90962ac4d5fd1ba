/*
 * Shows checklist items as editable rows, each with a checkbox and a text field, and reports every
 * edit, toggle, removal and add request through callbacks keyed by item id. ChecklistEditor
 * filters the items, then builds one ChecklistRow per visible item, giving it id-free callbacks
 * that capture that item's id. Focus is driven from outside through focusedId. The caller owns the
 * item list, and this code keeps no state except each row's FocusRequester.
 */
package com.zalvazo.app.ui.editor

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.zalvazo.app.R
import com.zalvazo.app.domain.model.ChecklistItem

/**
 * Interactive checklist used directly inside the editor: each item has a big touch-target checkbox,
 * an editable text field and a line-through decoration once checked. With [hideChecked], checked
 * items that have text are left out.
 */
@Composable
fun ChecklistEditor(
    items: List<ChecklistItem>,
    hideChecked: Boolean,
    focusedId: String?,
    textColor: Color,
    hintColor: Color,
    onTextChange: (id: String, text: String) -> Unit,
    onCheckedChange: (id: String) -> Unit,
    onAddItem: () -> Unit,
    onRemove: (id: String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // An item is hidden only when all three hold, so a checked blank item stays visible. Example:
    // with hideChecked true, [a checked "milk", b checked "", c unchecked "eggs"] gives [b, c].
    val visible = items.filterNot { hideChecked && it.checked && it.text.isNotBlank() }
    // Every row receives the same caller modifier. In onNext, only the last visible row calls
    // onAddItem. IME Next on any other row calls nothing here.
    visible.forEach { item ->
        ChecklistRow(
            item = item,
            focused = item.id == focusedId,
            textColor = textColor,
            hintColor = hintColor,
            onTextChange = { onTextChange(item.id, it) },
            onCheckedChange = { onCheckedChange(item.id) },
            onRemove = { onRemove(item.id) },
            onNext = {
                if (item.id == visible.lastOrNull()?.id) onAddItem()
            },
            modifier = modifier,
            enabled = enabled,
        )
    }
}

@Composable
private fun ChecklistRow(
    item: ChecklistItem,
    focused: Boolean,
    textColor: Color,
    hintColor: Color,
    onTextChange: (String) -> Unit,
    onCheckedChange: () -> Unit,
    onNext: () -> Unit,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // remember keeps one FocusRequester per row across recompositions, so the effect below and the
    // focusRequester modifier always refer to the same instance.
    val requester = remember { FocusRequester() }
    // The effect restarts only when focused changes. Focus is requested when it turns true, and
    // turning false does not clear focus.
    LaunchedEffect(focused) { if (focused) requester.requestFocus() }

    // These are fixed English strings, used only as the row's accessibility state description.
    val checkedState = if (item.checked) "checked" else "not checked"

    // The 48.dp minimum height matches the checkbox size, so rows never shrink below the tap
    // target.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .semantics(mergeDescendants = false) {
                stateDescription = checkedState
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Checkbox is its own tap target and lives outside the text field.
        Checkbox(
            checked = item.checked,
            onCheckedChange = { onCheckedChange() },
            modifier = Modifier.size(48.dp),
            enabled = enabled,
            colors = CheckboxDefaults.colors(
                checkedColor = textColor,
                uncheckedColor = textColor,
                checkmarkColor = MaterialTheme.colorScheme.surface,
            ),
        )
        BasicTextField(
            value = item.text,
            onValueChange = { text ->
                // A row cleared to empty is removed; any other edit is forwarded.
                if (text.isEmpty() && item.text.isNotEmpty() && text.length < item.text.length) {
                    // The row is removed only when non-empty text becomes empty, for example "ab"
                    // to "". If the item was already empty, an empty value goes to onTextChange
                    // instead.
                    onRemove()
                } else {
                    onTextChange(text)
                }
            },
            modifier = Modifier
                .weight(1f)
                .padding(end = 16.dp)
                .focusRequester(requester),
            readOnly = !enabled,
            textStyle = MaterialTheme.typography.bodyLarge.merge(
                TextStyle(
                    color = if (item.checked) hintColor else textColor,
                    textDecoration = if (item.checked) TextDecoration.LineThrough else TextDecoration.None,
                )
            ),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = { onNext() }),
            cursorBrush = SolidColor(textColor),
            decorationBox = { inner ->
                if (item.text.isEmpty()) {
                    // The hint shows only while the item text is empty. It is drawn before
                    // inner(), so the input and cursor render on top of it.
                    Text(
                        text = stringResource(R.string.list),
                        color = hintColor,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
                inner()
            },
        )
    }
}
