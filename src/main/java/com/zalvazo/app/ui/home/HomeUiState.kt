package com.zalvazo.app.ui.home

import com.zalvazo.app.domain.model.Label
import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.domain.model.NoteColor
import com.zalvazo.app.domain.model.UserSettings

/**
 * Everything the home screen needs, as one immutable snapshot. Selection flags are derived here
 * from the notes and the selected ids.
 *
 * UI-only flags (fab menu, open sheets, snackbars) live here as well.
 */
data class HomeUiState(
    val isLoading: Boolean = true,
    /** Set when the note source failed. */
    val loadFailed: Boolean = false,
    val pinned: List<Note> = emptyList(),
    val others: List<Note> = emptyList(),
    val labels: List<Label> = emptyList(),
    val filterLabel: Label? = null,
    val settings: UserSettings = UserSettings(),
    val selectedIds: Set<String> = emptySet(),
    val fabMenuOpen: Boolean = false,
    val showAudioSheet: Boolean = false,
    val showColorSheet: Boolean = false,
    val showLabelPicker: Boolean = false,
    val showMoreSheet: Boolean = false,
    /** The drawer's "new label" field is open. */
    val creatingLabel: Boolean = false,
    val labelFieldError: Int? = null,
    val snackbarMessage: Int? = null,
    /** Color and labels shown in the pickers. */
    val pickerColor: NoteColor = NoteColor.DEFAULT,
    val pickerLabelIds: Set<String> = emptySet(),
) {
    /**
     * Selection mode lasts exactly as long as any id is selected.
     */
    val selecting: Boolean get() = selectedIds.isNotEmpty()
    /**
     * Ignores isLoading, so the default state while loading also reads as empty.
     */
    val isEmpty: Boolean get() = pinned.isEmpty() && others.isEmpty()
    /**
     * True only when at least one selected note is found and all found notes are pinned. With
     * nothing selected, or with ids matching no listed note, it is false rather than vacuously
     * true.
     */
    val allPinned: Boolean
        get() = (pinned + others).filter { it.id in selectedIds }.let { it.isNotEmpty() && it.all { n -> n.pinned } }

    /** Pinned and Others headers are shown whenever any note is pinned. */
    val showPinnedAndOthersHeaders: Boolean get() = pinned.isNotEmpty()
}
