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
private fun HomeTopBarContent(
    vm: HomeViewModel,
    scope: CoroutineScope,
    drawerState: DrawerState,
    onOpenSearch: () -> Unit,
    onOpenSettings: () -> Unit,
    labelFilter: String?,
    state: State<HomeUiState>,
) {
    // While selecting, the multi-select bar fully replaces the search row. Reading state.value
    // here makes the branch switch on recomposition.
    if (state.value.selecting) {
        // isTrash is fixed to false on this screen.
        MultiSelectBar(
            selectedCount = state.value.selectedIds.size,
            allPinned     = state.value.allPinned,
            isTrash       = false,
            onClose       = { vm.exitSelecting() },
            onPin         = { vm.pinSelected() },
            onUnpin       = { vm.unpinSelected() },
            onArchive     = { vm.archiveSelected() },
            onDelete      = { vm.deleteSelected() },
            onRestore     = { vm.restoreSelected() },
        )
    } else {
        // With a label filter active, the search row hides its actions.
        val isSearchMode = labelFilter == null  // normal search row
        // drawerState.open() suspends while the drawer animates, so it must run in a coroutine
        // launched from scope.
        SearchRow(
            viewMode      = state.value.settings.viewMode,
            sortMode      = state.value.settings.sortMode,
            onOpenDrawer   = { scope.launch { drawerState.open() } },
            onOpenSearch   = onOpenSearch,
            onToggleView   = vm::toggleViewMode,
            onSetSort      = vm::setSortMode,
            onOpenSettings = onOpenSettings,
            showActions    = isSearchMode,
        )
    }
}
