/*
 * Shows notes that have reminders, in an upcoming group and an overdue group, or an empty-state
 * message when both groups are empty. It reads RemindersUiState from the view model, and the top
 * bar's toggle sends a new view mode back through setViewMode. The content sits inside a drawer
 * host with Reminders selected, whose openDrawer callback drives the top bar's navigation button.
 */
package com.zalvazo.app.ui.reminders

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvazo.app.R
import com.zalvazo.app.ui.components.DrawerDestination
import com.zalvazo.app.ui.components.EmptyState
import com.zalvazo.app.ui.components.NoteSection
import com.zalvazo.app.ui.components.NotDrawerHost
import com.zalvazo.app.ui.components.SectionTopBar
import com.zalvazo.app.ui.search.ListViewToggle
import com.zalvazo.app.ui.search.NotesContent
import com.zalvazo.app.ui.theme.LocalChrome

@Composable
fun RemindersScreen(
    onOpenNote: (String) -> Unit,
    onOpenDrawerDest: (Any) -> Unit,
    onOpenLabels: () -> Unit,
    viewModel: RemindersViewModel = hiltViewModel(),
) {
    // Lifecycle-aware collection stops updates while the screen is below the started state, and
    // each new state value rebuilds the sections below.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val chrome = LocalChrome.current
    // Both labels are resolved here and used as section titles when the sections are built.
    val overdue = stringResource(R.string.overdue)
    val upcoming = stringResource(R.string.upcoming)

    NotDrawerHost(
        selected = DrawerDestination.Reminders,
        onOpenDrawerDest = onOpenDrawerDest,
        onOpenLabels = onOpenLabels,
    ) { openDrawer ->
        Scaffold(
            topBar = {
                SectionTopBar(
                    title = stringResource(R.string.reminders),
                    onNavigationClick = openDrawer,
                    navigationContentDescription = stringResource(R.string.open_navigation_drawer),
                    actions = {
                        ListViewToggle(state.viewMode, viewModel::setViewMode)
                    },
                )
            },
            containerColor = chrome.canvas,
            contentColor = chrome.textPrimary,
        ) { padding ->
            if (state.isEmpty) {
                // Reached only when both the overdue and upcoming lists are empty, as
                // RemindersUiState.isEmpty defines it.
                EmptyState(
                    message = stringResource(R.string.notes_with_reminders_appear_here),
                    modifier = Modifier.padding(padding),
                    wordmarkSize = 36.sp,
                )
            } else {
                // Sections are rebuilt from state on every recomposition, and a group with no
                // notes adds no section.
                val sections = buildList {
                    if (state.upcoming.isNotEmpty())
                        // The upcoming title is null when there are no overdue notes. For example,
                        // with 3 upcoming and 0 overdue there is one untitled section, and with 3
                        // upcoming and 2 overdue there is an upcoming section and then an overdue
                        // section.
                        add(NoteSection(if (state.overdue.isEmpty()) null else upcoming, state.upcoming))
                    if (state.overdue.isNotEmpty())
                        add(NoteSection(overdue, state.overdue))
                }
                // All notes arrive through sections, so the plain note list stays empty.
                NotesContent(
                    notes = emptyList(),
                    viewMode = state.viewMode,
                    now = state.now,
                    onOpenNote = onOpenNote,
                    modifier = Modifier.padding(padding).fillMaxSize(),
                    sections = sections,
                )
            }
        }
    }
}
