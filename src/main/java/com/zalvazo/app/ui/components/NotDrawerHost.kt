package com.zalvazo.app.ui.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvazo.app.ui.navigation.Archive
import com.zalvazo.app.ui.navigation.Home
import com.zalvazo.app.ui.navigation.Reminders
import com.zalvazo.app.ui.navigation.Settings
import com.zalvazo.app.ui.navigation.Trash
import com.zalvazo.app.ui.theme.LocalChrome
import kotlinx.coroutines.launch

/**
 * Host for the navigation drawer. Wraps [NotDrawer] in a [ModalNavigationDrawer] and owns
 * the drawer state, coroutine scope, system-back handling and chrome colors. Callers pass
 * only their navigation lambdas and the [DrawerDestination] to highlight; [content]
 * receives a callback that opens the drawer.
 */
@Composable
fun NotDrawerHost(
    selected: DrawerDestination,
    onOpenDrawerDest: (Any) -> Unit,
    onOpenLabels: () -> Unit,
    viewModel: DrawerHostViewModel = hiltViewModel(),
    content: @Composable (onOpenDrawer: () -> Unit) -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so label changes arrive only while
    // the screen is visible.
    val ui by viewModel.uiState.collectAsStateWithLifecycle()
    val chrome = LocalChrome.current
    // Starts closed; the state is saved, so an open drawer stays open across recomposition and
    // configuration change.
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // Scope tied to this composition, needed because drawer open and close are suspend animations;
    // pending animations are cancelled when the host leaves composition.
    val scope = rememberCoroutineScope()

    // Starts closing the drawer and navigates right away, without waiting for the animation.
    fun openDrawerDest(dest: Any) {
        scope.launch { drawerState.close() }
        onOpenDrawerDest(dest)
    }

    // System back closes the drawer while it is open.
    BackHandler(enabled = drawerState.isOpen) { scope.launch { drawerState.close() } }

    ModalNavigationDrawer(
        drawerState = drawerState,
        scrimColor = chrome.scrim,
        drawerContent = {
            ModalDrawerSheet(
                drawerContainerColor = chrome.surface,
                drawerTonalElevation = 0.dp,
                // Zero insets: the sheet runs edge-to-edge behind the system bars.
                windowInsets = WindowInsets(0, 0, 0, 0),
            ) {
                // The error is held as a string resource id and resolved here; null shows no field
                // error.
                NotDrawer(
                    ui.labels,
                    selected,
                    null,
                    creatingLabel = ui.creatingLabel,
                    createLabelHint = ui.labelFieldError?.let { stringResource(it) },
                    onDestination = { dest ->
                        when (dest) {
                            // Notes opens Home with no label, while a label row opens Home with
                            // that label's id, so both share one screen.
                            DrawerDestination.Notes -> openDrawerDest(Home())
                            DrawerDestination.Reminders -> openDrawerDest(Reminders)
                            DrawerDestination.Archive -> openDrawerDest(Archive)
                            DrawerDestination.Trash -> openDrawerDest(Trash)
                            DrawerDestination.Settings -> openDrawerDest(Settings)
                        }
                    },
                    onLabelClick = { id ->
                        openDrawerDest(Home(id))
                    },
                    onStartCreateLabel = viewModel::startCreateLabel,
                    onCancelCreateLabel = viewModel::cancelCreateLabel,
                    onConfirmCreateLabel = viewModel::createLabel,
                    onEditLabels = {
                        scope.launch { drawerState.close() }
                        onOpenLabels()
                    },
                )
            }
        },
        content = { content { scope.launch { drawerState.open() } } },
    )
}
