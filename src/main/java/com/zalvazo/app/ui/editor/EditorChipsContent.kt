/*
 * Draws a note's label chips, plus its reminder chip when a reminder is set, inside a flow row.
 * Tapping a chip sets the labels or reminder state flag to true. When the note has a non-default
 * color, chip content switches to the supplied onPrimary color.
 */
package com.zalvazo.app.ui.editor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.domain.model.NoteColor
import com.zalvazo.app.ui.components.LabelChip
import com.zalvazo.app.ui.components.ReminderChip
import com.zalvazo.app.ui.theme.LocalChrome
import java.time.Instant

internal class EditorChipsContent(
    private val note: Note,
    private val onPrimary: Color,
    private val showLabels: MutableState<Boolean>,
    private val showReminder: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(
        flowRowScope: FlowRowScope
    ) {
            // This value is computed once and shared by every label chip and the reminder chip, so
            // they all make the same color choice.
            val hasCustomColor = note.color != NoteColor.DEFAULT
            // There is one chip per label, in list order, and an empty label list draws none. Each
            // chip's remembered click lambda is tied to its position in the loop.
            for (label in note.labels) {
                LabelChip(
                    name = label.name,
                    modifier = Modifier.clickable(
                        onClick = remember {
                            { showLabels.value = true }
                        }
                    ),
                    hasCustomColor = hasCustomColor,
                    customContentColor = onPrimary
                )
            }
            // Copying the reminder into a local val lets the null check smart-cast it to non-null
            // for ReminderChip.
            val reminder = note.reminder
            if (reminder != null) {
                // The current time is read during composition, so the chip's idea of "now" only
                // refreshes when this content recomposes.
                val now = Instant.now()
                ReminderChip(
                    reminder = reminder,
                    now = now,
                    modifier = Modifier.clickable(
                        onClick = remember {
                            { showReminder.value = true }
                        }
                    ),
                    color = if (hasCustomColor) onPrimary else LocalChrome.current.textPrimary
                )
            }
        }
}
