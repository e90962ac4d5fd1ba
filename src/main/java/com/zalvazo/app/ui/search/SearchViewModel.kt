/*
 * Builds the search screen's state by combining the query and filter selections with stored
 * settings, then subscribing to the searchable notes and all labels for those inputs. Each
 * emission runs the notes through SearchNotesUseCase with a NoteFilter built from the selections
 * and stamps the state with the clock's current time. The public methods only write the private
 * selection flows, and uiState reacts to those writes.
 */
package com.zalvazo.app.ui.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvazo.app.domain.model.NoteColor
import com.zalvazo.app.domain.model.NoteFilter
import com.zalvazo.app.domain.model.NoteTypeFilter
import com.zalvazo.app.domain.model.SortMode
import com.zalvazo.app.domain.model.ViewMode
import com.zalvazo.app.domain.repo.LabelRepository
import com.zalvazo.app.domain.repo.NoteRepository
import com.zalvazo.app.domain.repo.SettingsRepository
import com.zalvazo.app.domain.time.Clock
import com.zalvazo.app.domain.usecase.SearchNotesUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * Drives the search screen. Filtering of the searchable notes is delegated to
 * [SearchNotesUseCase].
 */
@HiltViewModel
class SearchViewModel @Inject constructor(
    private val notes: NoteRepository,
    private val labels: LabelRepository,
    settings: SettingsRepository,
    private val searchNotes: SearchNotesUseCase,
    private val clock: Clock,
) : ViewModel() {

    /**
     * Private selection state, written only through the methods below.
     */
    private val query = MutableStateFlow("")
    private val types = MutableStateFlow(setOf<NoteTypeFilter>())
    private val colors = MutableStateFlow(setOf<NoteColor>())
    private val selectedLabelIds = MutableStateFlow(setOf<String>())

    /**
     * Bundles the five upstream values so flatMapLatest receives a single object.
     */
    private data class SearchInputs(
        val query: String,
        val types: Set<NoteTypeFilter>,
        val colors: Set<NoteColor>,
        val labelIds: Set<String>,
        val sortMode: SortMode,
        val viewMode: ViewMode,
    )

    /**
     * Any input change, including each query keystroke, cancels the inner subscription and starts
     * a new one, so a changed sortMode re-queries notes. now is read only when that inner combine
     * emits, so it does not tick on its own. WhileSubscribed(5_000) keeps upstream alive five
     * seconds after the last collector leaves, and SearchUiState() is shown until the first
     * emission.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val uiState: StateFlow<SearchUiState> = combine(
        query, types, colors, selectedLabelIds, settings.observe(),
    ) { q, t, c, l, s -> SearchInputs(q, t, c, l, s.sortMode, s.viewMode) }
        .flatMapLatest { inputs ->
            combine(notes.observeSearchable(inputs.sortMode), labels.observeAll()) { all, allLabels ->
                SearchUiState(
                    query = inputs.query,
                    selectedTypes = inputs.types,
                    selectedColors = inputs.colors,
                    selectedLabelIds = inputs.labelIds,
                    availableLabels = allLabels,
                    results = searchNotes(
                        all,
                        NoteFilter(inputs.query, inputs.types, inputs.colors, inputs.labelIds),
                    ),
                    viewMode = inputs.viewMode,
                    now = clock.now(),
                )
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), SearchUiState())

    /**
     * Replaces the whole query rather than appending to it.
     */
    fun onQueryChange(value: String) { query.value = value }
    /**
     * update retries its lambda on contention, so concurrent toggles are not lost; toggling the
     * same type twice restores the original set.
     */
    fun toggleType(type: NoteTypeFilter) = types.update { if (type in it) it - type else it + type }
    fun toggleColor(color: NoteColor) = colors.update { if (color in it) it - color else it + color }
    /**
     * Same add-or-remove toggle, keyed by label id.
     */
    fun toggleLabel(labelId: String) =
        selectedLabelIds.update { if (labelId in it) it - labelId else it + labelId }
}
