/*
 * Backs the archive screen: it merges settings, archived notes, labels and a set of selected note
 * ids into one UI state flow, and applies bulk edits to the selected notes. Settings drive the
 * note query, so a sort change resubscribes to a newly sorted list, while each selection change
 * re-emits the state. Bulk actions run in the view model scope, read the selection once when they
 * start and stamp every touched note with one clock value taken at that point. Label creation
 * reports failures as string resource ids over a channel.
 */
package com.zalvazo.app.ui.archive

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvazo.app.R
import com.zalvazo.app.domain.model.CreateLabelResult
import com.zalvazo.app.domain.model.NoteColor
import com.zalvazo.app.domain.model.SortMode
import com.zalvazo.app.domain.model.ViewMode
import com.zalvazo.app.domain.repo.LabelRepository
import com.zalvazo.app.domain.repo.NoteRepository
import com.zalvazo.app.domain.repo.SettingsRepository
import com.zalvazo.app.domain.time.Clock
import com.zalvazo.app.domain.usecase.CopyNoteUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class ArchiveViewModel @Inject constructor(
    private val notes: NoteRepository,
    private val labels: LabelRepository,
    private val settings: SettingsRepository,
    private val clock: Clock,
    private val copyNote: CopyNoteUseCase,
) : ViewModel() {

    /**
     * Raw selection; it can still hold ids of notes no longer archived, because uiState trims them
     * only in its output.
     */
    private val selectedIds = MutableStateFlow<Set<String>>(emptySet())

    /**
     * Buffered, so send rarely suspends; receiveAsFlow hands each message to a single collector
     * and does not replay it once it has been consumed.
     */
    private val snackbar = Channel<Int>(Channel.BUFFERED)
    val snackbarMessages: Flow<Int> = snackbar.receiveAsFlow()

    /**
     * flatMapLatest drops the previous combine whenever settings emit; switching sort mode, for
     * example, cancels the old query and subscribes to observeArchived with the new mode.
     * WhileSubscribed(5_000) keeps the upstream running for five seconds after the last collector
     * leaves.
     */
    val uiState: StateFlow<ArchiveUiState> =
        settings.observe().flatMapLatest { s ->
            combine(
                notes.observeArchived(s.sortMode),
                labels.observeAll(),
                selectedIds,
            ) { archived, allLabels, selected ->
                ArchiveUiState(
                    notes = archived,
                    labels = allLabels,
                    viewMode = s.viewMode,
                    sortMode = s.sortMode,
                    selectedIds = selected.intersect(archived.map { it.id }.toSet()),
                    now = clock.now(),
                )
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ArchiveUiState())

    fun setViewMode(mode: ViewMode) { viewModelScope.launch { settings.setViewMode(mode) } }
    fun setSortMode(mode: SortMode) { viewModelScope.launch { settings.setSortMode(mode) } }

    /**
     * Adds the id if it is absent and removes it if it is present; update applies the change
     * atomically against concurrent writers.
     */
    fun toggleSelect(id: String) = selectedIds.update { if (id in it) it - id else it + id }
    fun clearSelection() { selectedIds.value = emptySet() }

    fun unarchiveSelected() {
        viewModelScope.launch {
            val now = clock.now()
            // Iterates the raw selection, so ids that uiState has already trimmed are still passed
            // to updateFlags.
            for (id in selectedIds.value) notes.updateFlags(id, archived = false, editedAt = now)
            clearSelection()
        }
    }

    fun deleteSelected() {
        viewModelScope.launch {
            val now = clock.now()
            for (id in selectedIds.value) notes.softDelete(id, now)
            clearSelection()
        }
    }

    // Pins every selected note unless all of them are already pinned, in which case unpins them.
    fun pinSelected() {
        viewModelScope.launch {
            val now = clock.now()
            // Ids that getById cannot resolve are dropped. With a pinned and b unpinned, shouldPin
            // is true and both end up pinned; with both already pinned it is false and both are
            // unpinned.
            val toggled = selectedIds.value.mapNotNull { notes.getById(it) }
            val shouldPin = toggled.any { !it.pinned }
            for (n in toggled) notes.updateFlags(n.id, pinned = shouldPin, editedAt = now)
        }
    }

    fun setColor(color: NoteColor) {
        viewModelScope.launch {
            val now = clock.now()
            for (id in selectedIds.value) notes.updateFlags(id, color = color, editedAt = now)
        }
    }

    fun copySelected() {
        viewModelScope.launch {
            // Copies notes one at a time; if copyNote throws, the remaining ids are skipped and
            // the selection is left as it is.
            selectedIds.value.forEach { copyNote(it) }
            clearSelection()
        }
    }

    // Removes the label if every selected note has it, otherwise adds it where missing.
    fun toggleLabelOnSelection(labelId: String) {
        viewModelScope.launch {
            val label = labels.getById(labelId) ?: return@launch
            val now = clock.now()
            val targets = selectedIds.value.mapNotNull { notes.getById(it) }
            if (targets.isEmpty()) return@launch
            // Example: with label L and notes a:[L] and b:[], allHaveAlready is false, so a keeps
            // its list and b gets L appended; calling again then removes L from both.
            val allHaveAlready = targets.all { n -> n.labels.any { it.id == label.id } }
            for (n in targets) {
                val newLabels = when {
                    allHaveAlready -> n.labels.filterNot { it.id == label.id }
                    n.labels.any { it.id == label.id } -> n.labels
                    else -> n.labels + label
                }
                // Writes back the whole note with a fresh editedAt, even when its label list did
                // not change.
                notes.upsert(n.copy(labels = newLabels, editedAt = now))
            }
        }
    }

    fun createLabelFromPicker(name: String) {
        viewModelScope.launch {
            // On success, toggleLabelOnSelection launches its own coroutine and adds the new label
            // to each selected note that lacks it.
            when (val res = labels.create(name)) {
                is CreateLabelResult.Created -> toggleLabelOnSelection(res.label.id)
                CreateLabelResult.LimitReached -> snackbar.send(R.string.label_limit_reached)
                CreateLabelResult.EmptyName -> snackbar.send(R.string.enter_a_name)
                CreateLabelResult.DuplicateName -> snackbar.send(R.string.label_already_exists)
            }
        }
    }
}
