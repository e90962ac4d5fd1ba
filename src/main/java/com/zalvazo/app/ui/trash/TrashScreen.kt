/*
 * Shows the deleted notes from TrashViewModel and lets the user open one, restore one, or empty
 * the whole trash after confirming. Notes come in as a state flow and snackbar messages as a
 * separate flow of string resource ids, while user actions go back as restore(id) and emptyTrash()
 * calls. Whether the note list is empty decides three things together: whether the Empty action is
 * enabled, whether the auto-purge banner shows, and whether the list or a placeholder is drawn. A
 * local flag opens a confirmation dialog, and only that dialog's confirm path empties the trash.
 */
package com.zalvazo.app.ui.trash

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvazo.app.R
import com.zalvazo.app.domain.model.ViewMode
import com.zalvazo.app.ui.components.DestructiveDialog
import com.zalvazo.app.ui.components.DrawerDestination
import com.zalvazo.app.ui.components.EmptyState
import com.zalvazo.app.ui.components.NoteCard
import com.zalvazo.app.ui.components.NotDrawerHost
import com.zalvazo.app.ui.components.SectionTopBar
import com.zalvazo.app.ui.theme.LocalChrome
import com.zalvazo.app.ui.theme.notTypography
import com.zalvazo.app.ui.theme.space2
import com.zalvazo.app.ui.theme.space4
import java.time.Instant

/** Trash: Deleted notes with restore/empty, auto-purge banner. */
@Composable
fun TrashScreen(
    onOpenNote: (String) -> Unit,
    onOpenDrawerDest: (Any) -> Unit,
    onOpenLabels: () -> Unit,
    viewModel: TrashViewModel = hiltViewModel(),
) {
    // Collected with lifecycle awareness, so the notes flow is only observed while the screen's
    // lifecycle is at least started.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val chrome = LocalChrome.current
    val snackbar = remember { SnackbarHostState() }
    val ctx = LocalContext.current
    // Drives the dialog at the end of this function; remember keeps it across recompositions but
    // not across configuration changes.
    var confirmEmpty by remember { mutableStateOf(false) }
    // Keyed on Unit, so one collector runs for as long as this screen stays in composition.
    // Because showSnackbar suspends until the current snackbar is dismissed, messages are shown
    // one at a time in arrival order.
    LaunchedEffect(Unit) {
        viewModel.snackbarMessages.collect { snackbar.showSnackbar(ctx.getString(it)) }
    }

    // The drawer host marks Trash as the current destination and passes an openDrawer callback
    // that the top bar's navigation button uses.
    NotDrawerHost(DrawerDestination.Trash, onOpenDrawerDest, onOpenLabels) { openDrawer ->
        Scaffold(
            topBar = {
                SectionTopBar(
                    title = stringResource(R.string.deleted),
                    onNavigationClick = openDrawer,
                    stringResource(R.string.open_navigation_drawer),
                    actions = {
                        TextButton(
                            onClick = { confirmEmpty = true },
                            enabled = uiState.notes.isNotEmpty(),
                        ) {
                            // The colour repeats the button's enabled condition, so the label
                            // turns the destructive colour only when there is something to delete.
                            Text(stringResource(R.string.empty),
                                color = if (uiState.notes.isNotEmpty()) chrome.destructive else chrome.textDisabled,
                                style = notTypography.labelLarge)
                        }
                    },
                )
            },
            snackbarHost = { SnackbarHost(snackbar) },
            containerColor = chrome.canvas,
            contentColor = chrome.textPrimary,
        ) { padding ->
            Column(Modifier.padding(padding).fillMaxSize()) {
                if (uiState.notes.isNotEmpty()) {
                    // Auto-purge notice, announced politely by accessibility services.
                    val bannerText = stringResource(R.string.notes_deleted_after_7_days)
                    // The live region makes the banner announce itself when it appears, which
                    // happens when the list changes from empty to non-empty.
                    Surface(
                        Modifier.fillMaxWidth().semantics { liveRegion = LiveRegionMode.Polite },
                        color = chrome.raised,
                    ) {
                        Text(bannerText,
                            Modifier.padding(space4),
                            color = chrome.textSecondary,
                            style = notTypography.bodyMedium)
                    }
                }
                if (uiState.notes.isEmpty()) {
                    // When the last note is restored or the trash is emptied, this placeholder
                    // replaces the list.
                    EmptyState(stringResource(R.string.no_notes_in_deleted), wordmarkSize = 36.sp)
                } else {
                    // Taken once per recomposition, so every card in the list is compared against
                    // the same reference time.
                    val now = Instant.now()
                    LazyColumn(
                        Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(space4),
                        verticalArrangement = Arrangement.spacedBy(space2),
                    ) {
                        // Keying by note id keeps each row's state tied to its note, so restoring
                        // one note does not move state onto its neighbour.
                        items(uiState.notes, key = { it.id }) { note ->
                            Box {
                                // Long-click is a no-op here, so this screen offers only opening a
                                // note and restoring it.
                                NoteCard(
                                    note, false, ViewMode.LIST, now,
                                    onClick = { onOpenNote(note.id) }, onLongClick = {},
                                )
                                // Stacked after the card inside the Box, so the button draws on
                                // top of the card's top-end corner and takes taps there instead of
                                // the card.
                                IconButton(
                                    onClick = { viewModel.restore(note.id) },
                                    modifier = Modifier.align(Alignment.TopEnd),
                                ) {
                                    Icon(painterResource(R.drawable.ic_restore),
                                        stringResource(R.string.restore),
                                        tint = chrome.textPrimary)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Confirm empties the trash and then closes the dialog; dismiss only closes it, leaving the
    // notes untouched.
    if (confirmEmpty) {
        DestructiveDialog(
            title = stringResource(R.string.empty_deleted_title),
            body = stringResource(R.string.empty_deleted_body),
            confirmLabel = stringResource(R.string.empty),
            onConfirm = {
                viewModel.emptyTrash()
                confirmEmpty = false
            },
            onDismiss = { confirmEmpty = false },
        )
    }
}
