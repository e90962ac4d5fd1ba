/*
 * Draws the home screen body inside the scaffold's inner padding. Content shows one of three
 * things: a failure message with a retry button, an empty state, or the notes split into sections
 * in a masonry grid or a list. Behind the content sits a full-screen tap target that is visible
 * only while the FAB menu is open. Everything is read from the current `HomeUiState`, and every
 * user action is forwarded to `HomeViewModel` or to the navigation callbacks.
 */
package com.zalvazo.app.ui.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zalvazo.app.R
import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.domain.model.ViewMode
import com.zalvazo.app.ui.components.EmptyState
import com.zalvazo.app.ui.components.FilterPill
import com.zalvazo.app.ui.components.MasonryNoteGrid
import com.zalvazo.app.ui.components.NoteList
import com.zalvazo.app.ui.components.NoteSection
import com.zalvazo.app.ui.navigation.Home
import com.zalvazo.app.ui.theme.ChromeColors
import com.zalvazo.app.ui.theme.NotMotion
import com.zalvazo.app.ui.theme.notTypography
import com.zalvazo.app.ui.theme.space2
import com.zalvazo.app.ui.theme.space4
import java.time.Instant

/**
 * `state` is read through `state.value` each time, so any change to `HomeUiState` recomposes this
 * content. `now` is passed unchanged to the grid or list.
 */
@Composable
internal fun HomeScreenPaddingContent(
    innerPadding: PaddingValues,
    reduceMotion: Boolean,
    state: State<HomeUiState>,
    chrome: ChromeColors,
    viewModel: HomeViewModel,
    onOpenNote: (String) -> Unit,
    now: Instant,
    onOpenDrawerDest: (Any) -> Unit,
) {
    // The scrim is the first child and the column the second, so the scrim is drawn beneath the
    // note content.
    Box(
        modifier = Modifier.fillMaxSize().padding(innerPadding),
        contentAlignment = Alignment.TopStart,
    ) {
        // With `reduceMotion` set, the scrim appears and disappears at once. Otherwise it fades
        // over `NotMotion.MicroMillis` using the shared easing.
        AnimatedVisibility(
            visible = state.value.fabMenuOpen,
            modifier = Modifier.fillMaxSize(),
            enter = if (reduceMotion) EnterTransition.None else fadeIn(tween(NotMotion.MicroMillis, easing = NotMotion.Easing)),
            exit = if (reduceMotion) ExitTransition.None else fadeOut(tween(NotMotion.MicroMillis, easing = NotMotion.Easing)),
        ) {
            // `indication = null` removes the press ripple, and the remembered interaction source
            // keeps the same instance across recompositions. A tap anywhere on the scrim calls
            // `closeFabMenu`.
            Box(modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { viewModel.closeFabMenu() })
        }
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The pill shows only while a label filter is set. It displays the label's name and,
            // when tapped, sends a new `Home()` destination to the drawer callback.
            state.value.filterLabel?.let { label ->
                FilterPill(text = label.name, selected = true, onClick = { onOpenDrawerDest(Home()) }, modifier = Modifier
                    .padding(start = space4, top = space2), )
            }
            // A load failure is checked first, so it wins over both the empty and the content
            // branches even when no notes are loaded.
            if (state.value.loadFailed) {
                Column(modifier = Modifier.fillMaxSize().padding(space4), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(text = stringResource(R.string.couldnt_load_notes),
                        color = chrome.textPrimary, style = notTypography.bodyLarge)
                    // Retry restarts the notes collection, which ended with the failure.
                    TextButton(
                        onClick = { viewModel.retry() },
                        content = {
                            Text(text = stringResource(R.string.retry), color = chrome.textPrimary)
                        })
                }
            } else if (state.value.isEmpty && !state.value.isLoading) {
                // The empty state shows only after loading ends, so no empty message appears
                // during a load. The unfiltered case shows the wordmark.
                EmptyState(message = stringResource(if (state.value.filterLabel != null) R.string.no_notes_with_this_label else R.string.notes_you_add_appear_here),
                    showWordmark = state.value.filterLabel == null, wordmarkSize = 48.sp)
            } else {
                // With headers on, there are two sections: "Pinned" holding `pinned` and "Others"
                // holding `others`. With headers off, there is one untitled section built from
                // `others` alone.
                val sections = buildList {
                    if (state.value.showPinnedAndOthersHeaders) {
                        add(NoteSection(stringResource(R.string.pinned), state.value.pinned))
                        add(NoteSection(stringResource(R.string.others), state.value.others))
                    } else {
                        add(NoteSection(null, state.value.others))
                    }
                }

                // Keyed on the view model and `onOpenNote`, so the grid or list receives the same
                // lambda instance until one of those changes.
                val onClick = remember(viewModel, onOpenNote) { { note: Note ->
                    viewModel.onNoteClick(note, onOpenNote)
                }
                }
                // Keyed only on the view model because it captures nothing else. Only the note's
                // id is passed on.
                val onLongClick = remember(viewModel) { { note: Note -> viewModel.onNoteLongClick(note.id) } }
                // `GRID` picks the masonry grid, and every other `ViewMode` falls through to the
                // list. Both get the same sections, selection, time and handlers.
                when (state.value.settings.viewMode) {
                    ViewMode.GRID -> MasonryNoteGrid(
                        sections = sections, selectedIds = state.value.selectedIds, now = now,
                        onNoteClick = onClick, onNoteLongClick = onLongClick, modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(space4), )
                    else -> NoteList(sections = sections, selectedIds = state.value.selectedIds, now = now,
                        onNoteClick = onClick, onNoteLongClick = onLongClick, modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(space4), )
                }
            }
        }
    }
}
