/*
 * Builds the home screen from HomeViewModel state: the state is collected with lifecycle
 * awareness, read here through `state`, and handed as a State object to the drawer, top bar and
 * content composables. User actions flow back either to view-model methods, which update that
 * state, or to the navigation callbacks the caller passes in. Two activity-result launchers handle
 * the multi-image picker and the microphone permission, and their results feed the view model or a
 * local rationale flag. A timed tagline overlay fades out after startup, and the sheets and the
 * dialog are drawn after the drawer whenever their state flags are set. `openDrawerDest` lets
 * navigation start while the drawer is still closing.
 */
package com.zalvazo.app.ui.home

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvazo.app.R
import com.zalvazo.app.domain.model.CreateMode
import com.zalvazo.app.ui.audio.AudioRecordSheet
import com.zalvazo.app.ui.components.ColorSheet
import com.zalvazo.app.ui.components.CreateFabMenu
import com.zalvazo.app.ui.components.LabelPickerSheet
import com.zalvazo.app.ui.components.MoreSheet
import com.zalvazo.app.ui.theme.LocalChrome
import com.zalvazo.app.ui.theme.notTypography
import com.zalvazo.app.ui.theme.reduceMotionEnabled
import com.zalvazo.app.ui.theme.space3
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Home screen: a modal navigation drawer around the note views, plus the audio,
 * color, label-picker and more sheets and the microphone rationale dialog.
 */
@Composable
fun HomeScreen(
    labelId: String?,
    onOpenNote: (String) -> Unit,
    onCreate: (CreateMode) -> Unit,
    onOpenSearch: () -> Unit,
    onOpenSettings: () -> Unit,
    onOpenDrawerDest: (Any) -> Unit,
    onOpenDrawing: () -> Unit,
    // Full-screen label manager from the drawer pencil.
    onOpenLabels: () -> Unit,
    viewModel: HomeViewModel = hiltViewModel(),
) {
    // The State object itself, not its current value, is passed to the child composables below,
    // while the delegated `state` reads the value for this function.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val state by uiState
    val ch = LocalChrome.current
    val reduceMotion = reduceMotionEnabled()
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // Remembered once, so the boot effect keyed on it runs a single time and does not restart on
    // recomposition.
    val bootedAt = remember { Instant.now() }
    val context = LocalContext.current
    // This flag is held here rather than in the view model, and `remember` does not save it across
    // activity recreation.
    var showMicRationale by remember { mutableStateOf(false) }

    // Apply the navigated-in label filter whenever it changes.
    LaunchedEffect(labelId) { viewModel.setLabelFilter(labelId) }

    // The picker returns an empty list when the user cancels, so images are imported only when at
    // least one was chosen; `onOpenNote` goes along with them to the view model.
    val imagePicker = rememberLauncherForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(),
    ) { uris -> if (uris.isNotEmpty()) viewModel.importImages(uris, onOpenNote) }

    // A grant opens the audio sheet through the view model, and a denial only sets the local flag
    // that shows the rationale dialog further down.
    val micPermission = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        if (granted) viewModel.showAudioSheet(true) else showMicRationale = true
    }

    // `stringResource` may only be called during composition, so the text is resolved here, before
    // the effect that suspends.
    state.snackbarMessage?.let { msg ->
        val text = stringResource(msg)
        // Keyed on the message id, so a new message cancels the running effect and starts over;
        // `consumeSnackbar` runs only after `showSnackbar` returns, once the snackbar is dismissed
        // or times out.
        LaunchedEffect(msg) {
            snackbarHostState.showSnackbar(text)
            viewModel.consumeSnackbar()
        }
    }

    // Back dismisses the FAB menu, clears selection, then closes the drawer.
    BackHandler(state.selecting || state.fabMenuOpen || drawerState.isOpen) {
        // Only one layer is undone per back press, in this order; when all three conditions are
        // false the handler is disabled and back goes to the system.
        when {
            state.fabMenuOpen -> viewModel.closeFabMenu()
            state.selecting -> viewModel.clearSelection()
            // `close` suspends while the drawer animates, so it needs a coroutine.
            drawerState.isOpen -> scope.launch { drawerState.close() }
        }
    }

    ModalNavigationDrawer(
        drawerState = drawerState,
        scrimColor = ch.scrim,
        drawerContent = {
            // Notes, Reminders, Archive, Trash and Settings go through openDrawerDest; a label
            // opens Home scoped to it; the pencil opens the full label manager.
            HomeDrawerSheet(ch, scope, drawerState, onOpenDrawerDest, viewModel, onOpenLabels, uiState)
        },
    ) {
        // Boot tagline: shown for ~1.6s, then fades and shrinks out over ~400ms.
        var bootVisible by remember { mutableStateOf(true) }
        // With reduced motion both animations use `tween(0)` and jump straight to their targets.
        val taglineAlpha by animateFloatAsState(
            targetValue = if (bootVisible) 1f else 0f,
            animationSpec = if (reduceMotion) tween(0) else tween(durationMillis = 400),
            label = "boot-tagline-fade",
        )
        val taglineScale by animateFloatAsState(
            targetValue = if (bootVisible) 1f else 0.8f,
            animationSpec = if (reduceMotion) tween(0) else tween(durationMillis = 400),
            label = "boot-tagline-scale",
        )
        // After 1600 ms the flag flips and both 400 ms animations start, so with motion enabled
        // the tagline is gone at about 2000 ms.
        LaunchedEffect(bootedAt) {
            delay(1600); bootVisible = false
        }

        // The test tag lets UI tests find the screen root.
        Box(Modifier.fillMaxSize().background(ch.canvas).semantics { testTag = "home-screen" }) {
            Scaffold(
                topBar = {
                    // The search row, or the multi-select bar while selecting.
                    HomeTopBarContent(viewModel, scope, drawerState, onOpenSearch, onOpenSettings, uiState)
                },
                snackbarHost = { HomeSnackbarContent(snackbarHostState) },
                // FAB layer with the speed-dial menu; the FAB hides while selecting.
                floatingActionButton = {
                    Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(space3)) {
                        // Each menu item closes the menu, then starts its kind of note.
                        CreateFabMenu(
                            visible = state.fabMenuOpen,
                            onSelect = { mode ->
                                viewModel.closeFabMenu()
                                when (mode) {
                                    // If the permission is already granted, the launcher reports
                                    // true without a prompt, so the sheet opens at once.
                                    CreateMode.AUDIO -> micPermission.launch(Manifest.permission.RECORD_AUDIO)
                                    CreateMode.IMAGE -> imagePicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                                    CreateMode.DRAWING -> onOpenDrawing()
                                    else -> onCreate(mode)
                                }
                            },
                        )
                        // Passing `!state.selecting` hides the FAB during multi-select; the
                        // text-by-default setting is forwarded to it.
                        HomeFab(viewModel, !state.selecting, state.fabMenuOpen, state.settings.createTextByDefault, onCreate)
                    }
                },
                containerColor = Color.Transparent,
            ) { innerPadding ->
                // Grid or list by settings.viewMode, label pill, empty state, "couldn't load" with
                // retry.
                HomeScreenPaddingContent(innerPadding, reduceMotion, uiState, ch, viewModel, onOpenNote, Instant.now(), onOpenDrawerDest)
            }

            // Boot tagline overlay (monospace medium, tracking 2sp).
            if (taglineAlpha > 0f) {
                // Drawn after the Scaffold inside the same Box, so it sits on top of the content;
                // once alpha reaches 0 the check above removes it from composition.
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        text = stringResource(R.string.home_boot_tagline),
                        style = notTypography.displayLarge.copy(
                            fontFamily = FontFamily.Monospace,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = 2.sp,
                            fontSize = 28.sp,
                        ),
                        color = ch.textPrimary,
                        modifier = Modifier
                            .scale(taglineScale)
                            .alpha(taglineAlpha),
                    )
                }
            }
        }
    }

    // Audio capture sheet · Color sheet · More sheet
    if (state.showAudioSheet) {
        // On save the sheet is closed before navigating, so it is not still showing when the user
        // returns.
        AudioRecordSheet(
            null,
            onDismiss = { viewModel.showAudioSheet(false) },
            onSaved = { id -> viewModel.showAudioSheet(false); onOpenNote(id) },
        )
    }
    if (state.showColorSheet) {
        // The sheet reports its choice and its dismissal straight to the view model, which owns
        // `pickerColor`.
        ColorSheet(
            selected = state.pickerColor,
            onSelect = viewModel::applyColor,
            onDismiss = viewModel::closeColorSheet,
        )
    }
    if (state.showLabelPicker) {
        // The picker's selection lives in `pickerLabelIds` in the view model; each toggle goes
        // back there instead of being kept in the sheet.
        LabelPickerSheet(
            labels = state.labels,
            selectedIds = state.pickerLabelIds,
            onToggle = { viewModel.togglePickerLabel(it) },
            // Named label creation from the picker.
            onCreate = { viewModel.createLabelFromPicker(it) },
            onDismiss = viewModel::closeLabelPicker,
        )
    }

    // RECORD_AUDIO denied → rationale + app-settings deep link.
    if (showMicRationale) {
        // The confirm button opens the system details page for this app through a `package:` URI
        // built from the context's package name.
        AlertDialog(
            onDismissRequest = { showMicRationale = false },
            confirmButton = {
                TextButton(onClick = {
                    showMicRationale = false
                    context.startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.packageName, null),
                        ),
                    )
                }) { Text("Settings") }
            },
            dismissButton = {
                TextButton(onClick = { showMicRationale = false }) {
                    // Both buttons and the outside dismiss clear the same flag, so the dialog
                    // never reappears unless another denial sets it again.
                    Text(stringResource(R.string.cancel))
                }
            },
            title = { Text("Microphone access") },
            text = {
                Text(
                    "Voice notes need the microphone. Allow RECORD_AUDIO in app settings.",
                )
            },
        )
    }
    if (state.showMoreSheet) {
        // "Labels" closes this sheet before opening the label picker, so the two sheets never show
        // at once.
        MoreSheet(
            onDismiss = viewModel::closeMoreSheet,
            onLabels = { viewModel.closeMoreSheet(); viewModel.openLabelPicker() },
            onDelete = viewModel::deleteSelected,
            onCopy = viewModel::copySelected,
        )
    }
}

/** Closes the drawer in its own coroutine, so navigation to [dest] starts at once. */
internal fun openDrawerDest(scope: CoroutineScope, onOpenDrawerDest: (Any) -> Unit, drawerState: DrawerState, dest: Any) {
    // The close is launched and not awaited, so `onOpenDrawerDest` runs right away while the
    // drawer animates shut.
    scope.launch { closeDrawer(drawerState) }
    onOpenDrawerDest(dest)
}
