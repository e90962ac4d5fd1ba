/*
 * Holds everything the search screen draws: the query, the chosen type, color and label filters,
 * labels on offer, matching notes, view mode and a time.
 */
package com.zalvazo.app.ui.search

import com.zalvazo.app.domain.model.Label
import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.domain.model.NoteColor
import com.zalvazo.app.domain.model.NoteTypeFilter
import com.zalvazo.app.domain.model.ViewMode
import java.time.Instant

/**
 * Every field has a default, so SearchUiState() starts with no query, no filters or results, grid
 * view and Instant.EPOCH as its time.
 */
data class SearchUiState(
    val query: String = "",
    val selectedTypes: Set<NoteTypeFilter> = emptySet(),
    val selectedColors: Set<NoteColor> = emptySet(),
    val selectedLabelIds: Set<String> = emptySet(),
    val availableLabels: List<Label> = emptyList(),
    val results: List<Note> = emptyList(),
    val viewMode: ViewMode = ViewMode.GRID,
    val now: Instant = Instant.EPOCH,
)
