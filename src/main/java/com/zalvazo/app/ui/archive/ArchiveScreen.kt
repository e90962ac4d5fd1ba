/*
 * Renders the archive screen from one UI state held by ArchiveViewModel, and every user action
 * goes back to that view model. The state.selecting flag decides three things: which top bar
 * shows, what a tap on a note does, and whether Back is intercepted. Three local flags control the
 * color, label and more bottom sheets, which act on the current selection. Snackbar texts arrive
 * from the view model as string resource ids and are resolved here with the Android context.
 */
package com.zalvazo.app.ui.archive

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvazo.app.R
import com.zalvazo.app.domain.model.ViewMode
import com.zalvazo.app.ui.components.ColorSheet
import com.zalvazo.app.ui.components.DrawerDestination
import com.zalvazo.app.ui.components.EmptyState
import com.zalvazo.app.ui.components.LabelPickerSheet
import com.zalvazo.app.ui.components.MoreSheet
import com.zalvazo.app.ui.components.MultiSelectBar
import com.zalvazo.app.ui.components.NotDrawerHost
import com.zalvazo.app.ui.components.SearchRow
import com.zalvazo.app.ui.search.NotesContent
import com.zalvazo.app.ui.theme.LocalChrome

/** Archive: the notes tucked out of sight, with unarchive and the full multi-select set. */
@Composable
fun ArchiveScreen(
    onOpenNote: (String) -> Unit,
    onOpenSearch: () -> Unit,
    onOpenSettings: () -> Unit,
    onOpenDrawerDest: (Any) -> Unit,
    onOpenLabels: () -> Unit,
    viewModel: ArchiveViewModel = hiltViewModel(),
) {
    // Collection runs only while the lifecycle is at least STARTED, so state updates are not
    // consumed while the screen is in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val chrome = LocalChrome.current
    // The host is remembered so that it, and any snackbar it is showing, survives recomposition.
    val snackbar = remember { SnackbarHostState() }
    val ctx = LocalContext.current

    // Sheet visibility lives here, not in the view model; plain remember means an open sheet
    // closes on a configuration change.
    var showColorSheet by remember { mutableStateOf(false) }
    var showLabelSheet by remember { mutableStateOf(false) }
    var showMoreSheet  by remember { mutableStateOf(false) }
    val selecting = state.selecting

    // Back is consumed only while selecting, where it clears the selection; otherwise default back
    // navigation applies.
    BackHandler(enabled = selecting) { viewModel.clearSelection() }
    LaunchedEffect(Unit) {
        // The collector starts once per composition entry; showSnackbar suspends until dismissed,
        // so queued messages appear one after another.
        viewModel.snackbarMessages.collect { res -> snackbar.showSnackbar(ctx.getString(res)) }
    }

    NotDrawerHost(
        selected = DrawerDestination.Archive,
        onOpenDrawerDest = onOpenDrawerDest,
        onOpenLabels = onOpenLabels,
    ) { openDrawer ->
        Scaffold(
            topBar = {
                if (selecting) {
                    // The bar's archive action is wired to unarchiveSelected, so on this screen it
                    // moves the selected notes back out of the archive.
                    MultiSelectBar(
                        selectedCount = state.selectedIds.size,
                        allPinned = state.allPinned,
                        archiveMode = true,
                        onClear = { viewModel.clearSelection() },
                        onPin = viewModel::pinSelected,
                        onColor = { showColorSheet = true },
                        onLabels = { showLabelSheet = true },
                        onArchive = viewModel::unarchiveSelected,
                        onMore = { showMoreSheet = true },
                    )
                } else {
                    // The toggle flips the view mode, for example LIST becomes GRID; any value
                    // other than GRID also becomes GRID.
                    SearchRow(
                        viewMode = state.viewMode,
                        sortMode = state.sortMode,
                        onOpenDrawer = openDrawer,
                        onOpenSearch = onOpenSearch,
                        onToggleView = {
                            viewModel.setViewMode(
                                if (state.viewMode == ViewMode.GRID) ViewMode.LIST else ViewMode.GRID
                            )
                        },
                        onSortChange = viewModel::setSortMode,
                        onOpenSettings = onOpenSettings,
                    )
                }
            },
            snackbarHost = { SnackbarHost(snackbar) },
            containerColor = chrome.canvas,
            contentColor = chrome.textPrimary,
        ) { padding ->
            if (state.notes.isEmpty()) {
                // The placeholder gets the Scaffold padding so it is not drawn under the top bar.
                EmptyState(
                    stringResource(R.string.archived_notes_appear_here),
                    modifier = Modifier.padding(padding),
                    wordmarkSize = 36.sp,
                )
            } else {
                // A tap opens the note, or toggles it when selecting. A long press toggles the
                // note's selection in either mode.
                NotesContent(
                    notes = state.notes,
                    viewMode = state.viewMode,
                    now = state.now,
                    onOpenNote = onOpenNote,
                    modifier = Modifier.padding(padding).fillMaxSize(),
                    selectedIds = state.selectedIds,
                    onNoteClick = { note ->
                        if (state.selecting) viewModel.toggleSelect(note.id) else onOpenNote(note.id)
                    },
                    onNoteLongClick = { note -> viewModel.toggleSelect(note.id) },
                )
            }
        }
    }

    if (showColorSheet) {
        // Choosing a color applies it to the selection and closes the sheet; dismissing only
        // closes it.
        ColorSheet(
            selected = state.pickerColor,
            onSelect = { c -> viewModel.setColor(c); showColorSheet = false },
            onDismiss = { showColorSheet = false },
        )
    }
    if (showLabelSheet) {
        // Toggling a label leaves the sheet open, so several labels can change in one visit; only
        // dismiss closes it.
        LabelPickerSheet(
            labels = state.labels,
            selectedIds = state.pickerLabelIds,
            onToggle = viewModel::toggleLabelOnSelection,
            onCreate = viewModel::createLabelFromPicker,
            onDismiss = { showLabelSheet = false },
        )
    }
    if (showMoreSheet) {
        // Labels swaps this sheet for the label sheet by flipping both flags; delete and copy run
        // first, then close the sheet.
        MoreSheet(
            onDismiss = { showMoreSheet = false },
            onLabels = { showMoreSheet = false; showLabelSheet = true },
            onDelete = { viewModel.deleteSelected(); showMoreSheet = false },
            onCopy = { viewModel.copySelected(); showMoreSheet = false },
        )
    }
}
