package com.zalvazo.app.ui.components

import com.zalvazo.app.domain.model.Note

/**
 * One group of notes in the list, shown under an optional title.
 */
data class NoteSection(val title: String?, val notes: List<Note>)
