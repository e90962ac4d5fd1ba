/*
 * Builds the home navigation drawer by wrapping NotDrawer in a ModalDrawerSheet and feeding it
 * label data read from the HomeUiState state. Destination rows are mapped to route objects and
 * sent to openDrawerDest along with the scope and drawer state. Label rows navigate to Home
 * carrying that label's id. The three label-creation callbacks go straight to view-model methods.
 * Edit-labels launches the drawer close on scope and calls onOpenLabels at once, without waiting
 * for the close animation to end.
 */
package com.zalvazo.app.ui.home

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalvazo.app.ui.components.DrawerDestination
import com.zalvazo.app.ui.components.NotDrawer
import com.zalvazo.app.ui.navigation.Archive
import com.zalvazo.app.ui.navigation.Home
import com.zalvazo.app.ui.navigation.Reminders
import com.zalvazo.app.ui.navigation.Settings
import com.zalvazo.app.ui.navigation.Trash
import com.zalvazo.app.ui.theme.ChromeColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The navigation-drawer contents: theme colors, state and callbacks are all
// captured here, then NotDrawer renders the actual rows.
@Composable
fun HomeDrawerSheet(
    chrome: ChromeColors,
    scope: CoroutineScope,
    drawerState: DrawerState,
    onOpenDrawerDest: (Any) -> Unit,
    viewModel: HomeViewModel,
    onOpenLabels: () -> Unit,
    state: State<HomeUiState>,
) {
  // Zero tonal elevation keeps the sheet exactly chrome.surface, and all-zero window insets mean
  // the sheet adds no system-bar padding of its own.
  ModalDrawerSheet(
      drawerContainerColor = chrome.surface,
      drawerTonalElevation = 0.dp,
      windowInsets = WindowInsets(0),
  ) {
    // Notes is always passed as the selected row. selectedLabelId is null when no label filter is
    // set. The hint resolves labelFieldError's string resource only when that error is non-null.
    NotDrawer(
        labels = state.value.labels,
        selected = DrawerDestination.Notes,
        selectedLabelId = state.value.filterLabel?.id,
        creatingLabel = state.value.creatingLabel,
        createLabelHint = state.value.labelFieldError?.let { stringResource(it) },
        onDestination = { dest ->
          val route: Any =
              when (dest) {
                // The plain notes list is Home() with no label argument, whereas a label click
                // builds Home(id).
                DrawerDestination.Notes -> Home()
                DrawerDestination.Reminders -> Reminders
                DrawerDestination.Archive -> Archive
                DrawerDestination.Trash -> Trash
                // Because this `when` is an expression, it must cover every DrawerDestination.
                // Adding a destination fails to compile until it is mapped here.
                DrawerDestination.Settings -> Settings
              }
          openDrawerDest(scope, onOpenDrawerDest, drawerState, route)
        },
        onLabelClick = { id -> openDrawerDest(scope, onOpenDrawerDest, drawerState, Home(id)) },
        onStartCreateLabel = viewModel::startCreateLabel,
        onCancelCreateLabel = viewModel::cancelCreateLabel,
        onConfirmCreateLabel = viewModel::createLabel,
        onEditLabels = {
          scope.launch { drawerState.close() }
          onOpenLabels()
        },
    )
  }
}
