package com.zalvazo.app.ui.editor

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.zalvazo.app.domain.model.Note

/**
 * The note's label and reminder chips ([EditorChipsContent]) followed by [manageChipsHost], laid
 * out in the caller's flow row.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.NoteLabelRow(
    note: Note,
    onPrimary: Color,
    showLabels: MutableState<Boolean>,
    showReminder: MutableState<Boolean>,
    manageChipsHost: @Composable () -> Unit,
) {
    EditorChipsContent(note, onPrimary, showLabels, showReminder)(this)
    manageChipsHost()
}
