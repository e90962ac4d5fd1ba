/*
 * Chooses the home screen's top bar from the UI state: the multi-select action bar while notes are
 * selected, otherwise the search row. Selection actions and view or sort changes go to the view
 * model, while search and settings go to the caller's callbacks. Opening the drawer is a suspend
 * call, so it runs in the coroutine scope the caller passes in.
 */
package com.zalvazo.app.ui.home

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.zalvazo.app.ui.components.MultiSelectBar
import com.zalvazo.app.ui.components.SearchRow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// ── Top bar switches between search and multi-select ───────────────────────
@Composable
internal fun HomeTopBarContent(
    vm: HomeViewModel,
    scope: CoroutineScope,
    drawerState: DrawerState,
    onOpenSearch: () -> Unit,
    onOpenSettings: () -> Unit,
    state: State<HomeUiState>,
) {
    // Reading state.value here subscribes this composable, so it recomposes and swaps bars
    // whenever selecting changes.
    if (state.value.selecting) {
        // archiveMode is fixed to false on this screen. pinSelected pins, or unpins when all are
        // pinned; delete and copy are in the more sheet.
        MultiSelectBar(
            selectedCount = state.value.selectedIds.size,
            allPinned     = state.value.allPinned,
            archiveMode   = false,
            onClear       = clearSelectionAction(vm),
            onPin         = pinSelectedAction(vm),
            onColor       = openColorSheetAction(vm),
            onLabels      = openLabelPickerAction(vm),
            onArchive     = archiveSelectedAction(vm),
            onMore        = openMoreSheetAction(vm),
        )
    } else {
        // DrawerState.open suspends while the drawer animates open, so it is launched in the
        // passed scope instead of being called directly from the click.
        SearchRow(
            viewMode      = state.value.settings.viewMode,
            sortMode      = state.value.settings.sortMode,
            onOpenDrawer   = { scope.launch { drawerState.open() } },
            onOpenSearch   = onOpenSearch,
            onToggleView   = vm::toggleViewMode,
            onSortChange   = vm::setSortMode,
            onOpenSettings = onOpenSettings,
        )
    }
}
