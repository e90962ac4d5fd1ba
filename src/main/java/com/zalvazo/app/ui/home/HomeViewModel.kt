/*
 * Holds the home screen state: notes filtered by an optional label and split into pinned and
 * other, plus the selection and the open menus and sheets. Three private flows take user input:
 * the label filter, the selected ids and the UI-only flags. These are merged with repository flows
 * into uiState. Actions write either to those flows or to the repositories, and repository writes
 * come back through the observed flows. Bulk actions read the current selection, stamp every write
 * with a single clock reading, and then clear the selection.
 */
package com.zalvazo.app.ui.home

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.zalvazo.app.R
import com.zalvazo.app.domain.model.CreateLabelResult
import com.zalvazo.app.domain.model.Label
import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.domain.model.NoteColor
import com.zalvazo.app.domain.model.SortMode
import com.zalvazo.app.domain.model.UserSettings
import com.zalvazo.app.domain.model.ViewMode
import com.zalvazo.app.domain.repo.LabelRepository
import com.zalvazo.app.domain.repo.NoteRepository
import com.zalvazo.app.domain.repo.SettingsRepository
import com.zalvazo.app.domain.time.Clock
import com.zalvazo.app.domain.usecase.CopyNoteUseCase
import com.zalvazo.app.media.ImageImporter
import com.zalvazo.app.ui.navigation.Home
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val notes: NoteRepository,
    private val labels: LabelRepository,
    private val settings: SettingsRepository,
    private val copyNote: CopyNoteUseCase,
    private val imageImporter: ImageImporter,
    private val clock: Clock,
) : ViewModel() {

    /**
     * Starts from the labelId in the Home navigation route, and setLabelFilter replaces it
     * afterwards. A new value restarts the inner notes query through flatMapLatest.
     */
    private val labelId = MutableStateFlow(savedStateHandle.toRoute<Home>().labelId)
    /**
     * An empty set means the screen is not in selection mode, and onNoteClick uses that to choose
     * between opening a note and toggling it.
     */
    private val selectedIds = MutableStateFlow<Set<String>>(emptySet())
    // Bumped by retry() to restart the notes collection after it ended in an error.
    private val retries = MutableStateFlow(0)

    // UI-only flags, combined with the loaded data last.
    private data class HomeExtras(
        val fabMenuOpen: Boolean = false,
        val showAudioSheet: Boolean = false,
        val showColorSheet: Boolean = false,
        val showLabelPicker: Boolean = false,
        val showMoreSheet: Boolean = false,
        val creatingLabel: Boolean = false,
        val labelFieldError: Int? = null,
        val snackbarMessage: Int? = null,
        val pickerColor: NoteColor = NoteColor.DEFAULT,
        val pickerLabelIds: Set<String> = emptySet(),
    )

    /**
     * A single flow holds all UI-only flags, so each update copies the whole HomeExtras and
     * changes only the fields it names.
     */
    private val extras = MutableStateFlow(HomeExtras())

    // Data half of the UI state, kept separate from the UI-only flags.
    private data class Loaded(
        val settings: UserSettings,
        val labels: List<Label>,
        val filterId: String?,
        val notes: List<Note>,
        val selected: Set<String>,
    )

    /**
     * Settings, labels and the filter drive which notes query runs, and flatMapLatest cancels the
     * old query whenever any of them changes. A null or blank filter shows all active notes.
     * UI-only flags join last, so toggling a sheet never restarts the notes query. After an error,
     * catch emits one error state and that collection ends, until retry() starts a new one.
     * WhileSubscribed(5_000) keeps the upstream alive for five seconds after the last collector
     * leaves.
     */
    val uiState: StateFlow<HomeUiState> =
        retries.flatMapLatest { combine(
            combine(settings.observe(), labels.observeAll(), labelId) { s, l, f ->
                Triple(s, l, f)
            }.flatMapLatest { (s, l, f) ->
                combine(
                    if (f.isNullOrBlank()) notes.observeActive(s.sortMode) else notes.observeByLabel(f, s.sortMode),
                    selectedIds,
                ) { noteList, sel -> Loaded(s, l, f, noteList, sel) }
            },
            extras,
        ) { loaded, ex ->
            HomeUiState(
                false,
                false,
                pinned = loaded.notes.filter { it.pinned },
                others = loaded.notes.filter { !it.pinned },
                labels = loaded.labels,
                filterLabel = loaded.labels.firstOrNull { it.id == loaded.filterId },
                settings = loaded.settings,
                selectedIds = loaded.selected,
                fabMenuOpen = ex.fabMenuOpen,
                showAudioSheet = ex.showAudioSheet,
                showColorSheet = ex.showColorSheet,
                showLabelPicker = ex.showLabelPicker,
                showMoreSheet = ex.showMoreSheet,
                creatingLabel = ex.creatingLabel,
                labelFieldError = ex.labelFieldError,
                snackbarMessage = ex.snackbarMessage,
                pickerColor = ex.pickerColor,
                pickerLabelIds = ex.pickerLabelIds,
            )
        }
            .catch { emit(HomeUiState(false, loadFailed = true)) } }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), HomeUiState())

    /**
     * StateFlow ignores a value equal to the current one, so setting the same filter again does
     * not restart the query.
     */
    fun setLabelFilter(id: String?) { labelId.value = id }
    /**
     * Each increment, for example from 0 to 1, makes the outer flatMapLatest drop the finished or
     * failed chain and build a fresh one.
     */
    fun retry() = retries.update { it + 1 }

    fun toggleFabMenu() = extras.update { it.copy(fabMenuOpen = !it.fabMenuOpen) }
    fun openFabMenu() = extras.update { it.copy(fabMenuOpen = true) }
    fun closeFabMenu() = extras.update { it.copy(fabMenuOpen = false) }
    /**
     * Opening or closing the audio sheet always closes the FAB menu as well.
     */
    fun showAudioSheet(show: Boolean) = extras.update { it.copy(fabMenuOpen = false, showAudioSheet = show) }
    /**
     * Clears the message once it has been shown, so it does not appear again on the next emission.
     */
    fun consumeSnackbar() = extras.update { it.copy(snackbarMessage = null) }

    fun startCreateLabel() = extras.update { it.copy(creatingLabel = true, labelFieldError = null) }
    fun cancelCreateLabel() = extras.update { it.copy(creatingLabel = false, labelFieldError = null) }

    /**
     * Created and LimitReached both close the name field, and LimitReached reports through the
     * snackbar instead. EmptyName and DuplicateName keep the field open and show an error under
     * it.
     */
    fun createLabel(name: String) {
        viewModelScope.launch {
            when (val result = labels.create(name)) {
                is CreateLabelResult.Created ->
                    extras.update { it.copy(creatingLabel = false, labelFieldError = null) }
                CreateLabelResult.EmptyName ->
                    extras.update { it.copy(labelFieldError = R.string.enter_a_name) }
                CreateLabelResult.DuplicateName ->
                    extras.update { it.copy(labelFieldError = R.string.label_already_exists) }
                CreateLabelResult.LimitReached ->
                    extras.update { it.copy(creatingLabel = false, snackbarMessage = R.string.label_limit_reached) }
            }
        }
    }

    fun setSortMode(mode: SortMode) {
        // The saved sort mode comes back through settings.observe(), which changes s.sortMode and
        // restarts the notes query with the new order.
        viewModelScope.launch { settings.setSortMode(mode) }
    }

    fun toggleViewMode() {
        viewModelScope.launch {
            // Reads the mode from the latest uiState snapshot, so GRID becomes LIST and any other
            // value becomes GRID.
            val next = if (uiState.value.settings.viewMode == ViewMode.GRID) ViewMode.LIST else ViewMode.GRID
            settings.setViewMode(next)
        }
    }

    fun onNoteClick(note: Note, onOpen: (String) -> Unit) {
        // While any note is selected, a tap adds or removes that note from the selection instead
        // of opening it.
        if (selectedIds.value.isNotEmpty()) toggleSelected(note.id) else onOpen(note.id)
    }

    fun onNoteLongClick(noteId: String) = toggleSelected(noteId)

    fun toggleSelected(noteId: String) {
        // Removing the last selected id leaves an empty set, which ends selection mode.
        selectedIds.update { if (noteId in it) it - noteId else it + noteId }
    }

    fun clearSelection() {
        // Clearing the ids ends selection mode, and the extras update below closes the bulk-action
        // sheets that belong to it.
        selectedIds.value = emptySet()
        // Also close any open bulk sheets.
        extras.update { it.copy(showColorSheet = false, showLabelPicker = false, showMoreSheet = false) }
    }

    // --- Bulk actions -------------------------------------------------------

    fun pinSelected() {
        viewModelScope.launch {
            // Only notes currently shown in uiState are considered, so a selected id with no
            // matching note is skipped here.
            val all = uiState.value.pinned + uiState.value.others
            val selected = all.filter { it.id in uiState.value.selectedIds }
            // If any selected note is unpinned, all of them get pinned. For example, one pinned
            // and one unpinned note both end up pinned, while two pinned notes both get unpinned.
            val pin = selected.any { !it.pinned }
            // One timestamp is shared, so every note in the batch gets the same editedAt.
            val now = clock.now()
            selected.forEach { notes.updateFlags(it.id, pinned = pin, editedAt = now) }
            // Selection is cleared only after every flag write has run.
            clearSelection()
        }
    }

    fun openColorSheet() {
        val all = uiState.value.pinned + uiState.value.others
        // The first selected note in display order, pinned notes before others, sets the
        // preselected color. If no selected note is found, DEFAULT is used.
        val first = all.firstOrNull { it.id in uiState.value.selectedIds }
        extras.update { it.copy(showColorSheet = true, pickerColor = first?.color ?: NoteColor.DEFAULT) }
    }

    fun closeColorSheet() = extras.update { it.copy(showColorSheet = false) }
    fun closeLabelPicker() = extras.update { it.copy(showLabelPicker = false) }
    fun closeMoreSheet() = extras.update { it.copy(showMoreSheet = false) }

    fun applyColor(color: NoteColor) {
        viewModelScope.launch {
            val now = clock.now()
            // Unlike pinSelected, this iterates selectedIds directly, so every selected id gets
            // written whether or not it is currently listed.
            selectedIds.value.forEach { notes.updateFlags(it, color = color, editedAt = now) }
            extras.update { it.copy(showColorSheet = false) }
            clearSelection()
        }
    }

    fun openLabelPicker() {
        val all = uiState.value.pinned + uiState.value.others
        val selected = all.filter { it.id in uiState.value.selectedIds }
        // The picker starts from the union of the selected notes' labels. For example, notes
        // labelled {a} and {b} open it with {a, b} checked.
        val initial = selected.flatMap { note -> note.labels.map { it.id } }.toSet()
        extras.update { it.copy(showLabelPicker = true, pickerLabelIds = initial) }
    }

    fun togglePickerLabel(labelId: String) {
        // The direction is taken from the set before the update: an unchecked label means add, a
        // checked one means remove.
        val add = labelId !in extras.value.pickerLabelIds
        extras.update {
            it.copy(
                pickerLabelIds = if (labelId in it.pickerLabelIds) it.pickerLabelIds - labelId else it.pickerLabelIds + labelId,
            )
        }
        // Only the toggled label is added to or removed from each selected note.
        applyLabels(labelId, add) // label assignment is persisted immediately
    }

    fun applyLabels(labelId: String, add: Boolean) {
        viewModelScope.launch {
            // Each selected note keeps its other labels; only this one is added or removed.
            // An id that no longer resolves to a label is only removed.
            val chosen = labels.getById(labelId)
            val now = clock.now()
            selectedIds.value.forEach { id ->
                notes.getById(id)?.let { note ->
                    val rest = note.labels.filter { it.id != labelId }
                    // The label is removed first and then appended, so adding a label the note
                    // already has does not duplicate it, but it does move it to the end of the
                    // list.
                    notes.upsert(note.copy(labels = if (add && chosen != null) rest + chosen else rest, editedAt = now))
                }
            }
        }
    }

    fun createLabelFromPicker(name: String) {
        viewModelScope.launch {
            when (val r = labels.create(name)) {
                is CreateLabelResult.Created -> {
                    // The new label is checked in the picker and applied to every selected note.
                    // The selection stays active so more labels can be toggled.
                    extras.update { it.copy(pickerLabelIds = it.pickerLabelIds + r.label.id) }
                    applyLabels(r.label.id, true)
                }
                CreateLabelResult.LimitReached ->
                    extras.update { it.copy(snackbarMessage = R.string.label_limit_reached) }
                else -> Unit // Empty and duplicate names are ignored here
            }
        }
    }

    fun archiveSelected() {
        viewModelScope.launch {
            val now = clock.now()
            // Archiving uses one shared timestamp, and selection is cleared after every selected
            // note has been written.
            selectedIds.value.forEach { notes.updateFlags(it, archived = true, editedAt = now) }
            clearSelection()
        }
    }

    fun openMoreSheet() = extras.update { it.copy(showMoreSheet = true) }

    fun deleteSelected() {
        viewModelScope.launch {
            val now = clock.now()
            // Notes are soft-deleted with the shared timestamp instead of being removed, then the
            // more sheet and the selection are closed.
            selectedIds.value.forEach { notes.softDelete(it, now) }
            extras.update { it.copy(showMoreSheet = false) }
            clearSelection()
        }
    }

    fun copySelected() {
        viewModelScope.launch {
            // CopyNoteUseCase is invoked once per selected id, in set order. No timestamp is
            // passed from here.
            selectedIds.value.forEach { copyNote(it) }
            extras.update { it.copy(showMoreSheet = false) }
            clearSelection()
        }
    }

    /**
     * Copies the picked [uris] through [ImageImporter] and creates a new note holding them
     * as attachments, then passes the new note's id to [onCreated].
     */
    fun importImages(uris: List<Uri>, onCreated: (String) -> Unit) {
        // An empty pick returns before launching, so no empty note is created.
        if (uris.isEmpty()) return
        viewModelScope.launch {
            val now = clock.now()
            // The id is generated before the copy so ImageImporter can store the files under the
            // id of the note that will own them.
            val id = UUID.randomUUID().toString()
            val attachments = imageImporter.copyAll(uris, id)
            val note = Note(
                id = id,
                title = "",
                body = "",
                color = NoteColor.DEFAULT,
                pinned = false,
                archived = false,
                deletedAt = null,
                hideChecked = false,
                createdAt = now,
                editedAt = now,
                attachments = attachments,
            )
            // onCreated runs only after upsert has returned, and it receives the same id that was
            // passed to the importer.
            notes.upsert(note)
            extras.update { it.copy(fabMenuOpen = false) }
            onCreated(id)
        }
    }
}
