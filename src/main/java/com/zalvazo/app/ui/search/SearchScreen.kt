/*
 * Builds the note search screen from one state object collected from SearchViewModel: the query
 * field sits in the top bar, Type, Color and Label chips sit below it, and then come either the
 * results or an empty message. Text edits, the clear button and chip toggles all call view model
 * methods, and the screen only shows the next state it emits. listTopBarColors, ListViewToggle and
 * NotesContent are public helpers. NotesContent chooses between the grid and list components and
 * fills in default sections and click handlers when none are passed.
 */
package com.zalvazo.app.ui.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.zalvazo.app.R
import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.domain.model.NoteFilter
import com.zalvazo.app.domain.model.ViewMode
import com.zalvazo.app.ui.components.EmptyState
import com.zalvazo.app.ui.components.FilterChips
import com.zalvazo.app.ui.components.MasonryNoteGrid
import com.zalvazo.app.ui.components.NoteList
import com.zalvazo.app.ui.components.NoteSection
import com.zalvazo.app.ui.theme.LocalChrome
import com.zalvazo.app.ui.theme.notTypography

import java.time.Instant

/**
 * Search screen: a focused query field in the top bar, Type / Color / Label filter chips,
 * and the matching notes shown through [NotesContent].
 */
@Composable
fun SearchScreen(
    onBack: () -> Unit,
    onOpenNote: (String) -> Unit,
    viewModel: SearchViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so no
    // state updates are taken while the screen is in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val chrome = LocalChrome.current
    // remember keeps one FocusRequester across recompositions. LaunchedEffect(Unit) runs once when
    // the screen enters composition, so focus is requested on arrival and not on every query
    // change. By then the requester is already attached to the text field in SearchField.
    val focus = remember { FocusRequester() }
    LaunchedEffect(Unit) { focus.requestFocus() }
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    SearchField(
                        query = state.query,
                        onQueryChange = viewModel::onQueryChange,
                        focusRequester = focus,
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(
                            painterResource(R.drawable.ic_back),
                            contentDescription = stringResource(R.string.back),
                            tint = chrome.textPrimary,
                        )
                    }
                },
                colors = listTopBarColors(),
            )
        },
        containerColor = chrome.canvas,
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The NoteFilter is rebuilt from state on each recomposition, so the chips always show
            // the view model's current selection. A toggle only takes effect once new state comes
            // back.
            FilterChips(
                filter = NoteFilter(
                    query = state.query,
                    types = state.selectedTypes,
                    colors = state.selectedColors,
                    labelIds = state.selectedLabelIds,
                ),
                labels = state.availableLabels,
                onTypeToggle = viewModel::toggleType,
                onColorToggle = viewModel::toggleColor,
                onLabelToggle = viewModel::toggleLabel,
            )
            // An empty result list shows the message without the wordmark, and no grid or list is
            // composed.
            if (state.results.isEmpty()) {
                EmptyState(stringResource(R.string.no_matching_notes), showWordmark = false)
            } else {
                // No sections, selection or click overrides are passed, so NotesContent's defaults
                // apply: a tap opens the note by id and a long press does nothing.
                NotesContent(
                    notes = state.results,
                    viewMode = state.viewMode,
                    now = state.now,
                    onOpenNote = onOpenNote,
                )
            }
        }
    }
}

/**
 * Draws the query field with a hint drawn over it and a clear button. The parent owns the text and
 * the field only reports edits through onQueryChange.
 */
@Composable
private fun SearchField(
    query: String,
    onQueryChange: (String) -> Unit,
    focusRequester: FocusRequester,
) {
    val chrome = LocalChrome.current
    val hint = stringResource(R.string.search_your_notes)
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.weight(1f)) {
            // Box stacks its children, so the hint sits under the empty text field and disappears
            // as soon as one character is typed.
            if (query.isEmpty()) {
                Text(
                    text = hint,
                    style = notTypography.bodyLarge,
                    color = chrome.textSecondary,
                )
            }
            // The hint is also set as the field's content description, so accessibility services
            // still have a label after the visual hint is hidden.
            BasicTextField(
                value = query,
                onValueChange = onQueryChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
                    .semantics { contentDescription = hint },
                singleLine = true,
                textStyle = notTypography.bodyLarge.copy(color = chrome.textPrimary),
                cursorBrush = SolidColor(chrome.textDisplay),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = {}),
            )
        }
        // The clear button shows only while there is text. It sends an empty string through the
        // same onQueryChange, so clearing takes the same path as typing.
        if (query.isNotEmpty()) {
            IconButton(onClick = { onQueryChange("") }) {
                Icon(
                    painterResource(R.drawable.ic_close),
                    contentDescription = stringResource(R.string.close),
                    tint = chrome.textPrimary,
                )
            }
        }
    }
}

/** Top bar colors that blend into the canvas, also when scrolled. */
@Composable
fun listTopBarColors(): TopAppBarColors {
    // The container and scrolled container colors are both the canvas color, so the bar does not
    // change color when content scrolls beneath it.
    val chrome = LocalChrome.current
    return TopAppBarDefaults.topAppBarColors(
        containerColor = chrome.canvas,
        scrolledContainerColor = chrome.canvas,
        titleContentColor = chrome.textPrimary,
        navigationIconContentColor = chrome.textPrimary,
        actionIconContentColor = chrome.textPrimary,
    )
}

/**
 * The icon and its description name the mode a tap switches to, not the current mode. For example,
 * in GRID it shows the list icon and a tap sends LIST. Any value other than GRID is handled as
 * list, so a tap sends GRID.
 */
@Composable
fun ListViewToggle(viewMode: ViewMode, onViewMode: (ViewMode) -> Unit) {
    val chrome = LocalChrome.current
    IconButton(
        onClick = {
            onViewMode(if (viewMode == ViewMode.GRID) ViewMode.LIST else ViewMode.GRID)
        },
    ) {
        Icon(
            painterResource(if (viewMode == ViewMode.GRID) R.drawable.ic_list else R.drawable.ic_grid),
            contentDescription = stringResource(
                if (viewMode == ViewMode.GRID) R.string.switch_to_list_view else R.string.switch_to_grid_view,
            ),
            tint = chrome.textPrimary,
        )
    }
}

/**
 * Shows notes as a masonry grid or a list. Both paths get the same sections, selection, time and
 * handlers, and both fill the available space.
 */
@Composable
fun NotesContent(
    notes: List<Note>,
    viewMode: ViewMode,
    now: Instant,
    onOpenNote: (String) -> Unit,
    modifier: Modifier = Modifier,
    selectedIds: Set<String> = emptySet(),
    onNoteClick: ((Note) -> Unit)? = null,
    onNoteLongClick: ((Note) -> Unit)? = null,
    sections: List<NoteSection>? = null,
) {
    // Use the given sections, otherwise a single untitled section holding all notes.
    val groups = sections ?: listOf(NoteSection(null, notes))
    // When a caller passes onNoteClick, that handler replaces opening entirely, so onOpenNote is
    // never called. This lets a selection mode take over taps.
    val onClick = onNoteClick ?: { note -> onOpenNote(note.id) }
    // With no long-click handler, a long press is a no-op instead of a null check inside the grid
    // or list.
    val onLongClick = onNoteLongClick ?: {}
    // Only GRID picks the masonry grid, and every other view mode falls through to NoteList.
    if (viewMode == ViewMode.GRID) {
        MasonryNoteGrid(
            sections = groups,
            selectedIds = selectedIds,
            now = now,
            onNoteClick = onClick,
            onNoteLongClick = onLongClick,
            modifier = modifier.fillMaxSize(),
        )
    } else {
        NoteList(
            sections = groups,
            selectedIds = selectedIds,
            now = now,
            onNoteClick = onClick,
            onNoteLongClick = onLongClick,
            modifier = modifier.fillMaxSize(),
        )
    }
}
