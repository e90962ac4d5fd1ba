package com.zalvazo.app.ui.trash

import com.zalvazo.app.domain.model.Note

/** State holder for the Trash screen — deleted notes only. */
data class TrashUiState(
    val notes: List<Note> = emptyList(),
)
