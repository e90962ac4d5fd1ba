/*
 * Holds the overdue and upcoming reminder notes together with the view mode and a time value
 * passed to the note list.
 */
package com.zalvazo.app.ui.reminders

import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.domain.model.ViewMode
import java.time.Instant

data class RemindersUiState(
    val overdue: List<Note> = emptyList(),
    val upcoming: List<Note> = emptyList(),
    val viewMode: ViewMode = ViewMode.GRID,
    val now: Instant = Instant.EPOCH,
) {
    val isEmpty: Boolean get() = overdue.isEmpty() && upcoming.isEmpty()
}
