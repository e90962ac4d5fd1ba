/*
 * Hosts the note editor: it binds a per-note view model, forwards start, lifecycle, back presses
 * and launcher results to it, and turns its one-shot messages into snackbars or a microphone
 * dialog. Sheet visibility lives in remembered boolean states. Some of these are passed as
 * MutableState holders into the bottom bar and body composables so they can open sheets, while the
 * sheets declared here close them. Chrome colors come from the draft's color and the dark flag,
 * with theme chrome used until a draft exists. A confirmed reminder may wait in pendingReminder
 * while the notification permission request runs. The file also holds the top bar, a hinted text
 * field and the label picker sheet.
 */
package com.zalvazo.app.ui.editor

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvazo.app.R
import com.zalvazo.app.domain.model.CreateMode
import com.zalvazo.app.domain.model.Label
import com.zalvazo.app.notify.NotificationPermission
import com.zalvazo.app.ui.audio.AudioRecordSheet
import com.zalvazo.app.ui.components.ColorSheet
import com.zalvazo.app.ui.components.MoreSheet
import com.zalvazo.app.ui.theme.LocalChrome
import com.zalvazo.app.ui.theme.NoteColorTokens
import com.zalvazo.app.ui.theme.hairline
import com.zalvazo.app.ui.theme.radiusSheet
import java.time.Instant

/** The editor shell: colored chrome, top bar, extensions bar, and all transient sheets. */
@Composable
fun EditorScreen(
    noteId: String,
    createMode: CreateMode?,
    isNew: Boolean,
    onBack: () -> Unit,
    onOpenDrawing: (noteId: String, attachmentId: String?) -> Unit,
    onOpenViewer: (noteId: String, attachmentId: String) -> Unit,
) {
    // Keying by noteId gives each note its own view model instance within the same owner, so one
    // note's state is never reused for another.
    val viewModel: EditorViewModel = hiltViewModel(key = noteId)
    // The undelegated State is kept so it can be handed to EditorScreenBody as is, while the
    // delegated state below is read directly in this composable.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val state by uiState
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val snackbarHostState = remember { SnackbarHostState() }
    val isDark = LocalChrome.current.isDark

    // The MutableState holders are kept apart from their delegated vars so the holder itself can
    // be passed to the bar and body composables; the audio and mic flags are only used here, so
    // they are plain delegates.
    val showAdd = remember { mutableStateOf(false) }
    var showAddSheet by showAdd
    val showColor = remember { mutableStateOf(false) }
    var showColorSheet by showColor
    val showMore = remember { mutableStateOf(false) }
    var showMoreSheet by showMore
    val showLabels = remember { mutableStateOf(false) }
    var showLabelSheet by showLabels
    val showReminder = remember { mutableStateOf(false) }
    var showReminderSheet by showReminder
    var showAudioSheet by remember { mutableStateOf(false) }
    var showMicRationale by remember { mutableStateOf(false) }
    // Holds the instant chosen in the reminder picker while a notification permission request is
    // in flight, and null otherwise.
    val pendingReminder = remember { mutableStateOf<Instant?>(null) }

    // The picker returns an empty list when the user backs out, so nothing is imported in that
    // case.
    val pickImages = rememberLauncherForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(),
    ) { uris -> if (uris.isNotEmpty()) viewModel.importImages(uris) }

    // The parked instant is passed on together with the grant result and then cleared, so a later
    // result with nothing pending sets no reminder.
    val notificationLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        pendingReminder.value?.let { viewModel.setReminder(it, granted) }
        pendingReminder.value = null
    }
    // On denial the rationale dialog is shown instead of asking again; it points the user to the
    // app's settings page.
    val micPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        if (granted) showAudioSheet = true else showMicRationale = true
    }

    // Runs on first composition and again whenever any of the three keys changes.
    LaunchedEffect(noteId, createMode, isNew) {
        viewModel.start(noteId, createMode, isNew)
    }

    // Forward resume and stop to the view model.
    DisposableEffect(lifecycleOwner, viewModel) {
        // Only resume and stop are forwarded; all other lifecycle events are ignored.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> viewModel.onResume()
                Lifecycle.Event.ON_STOP -> viewModel.onStop()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // A DisposableEffect block must end with a DisposableEffectResult, and this call builds it
        // from the same owner and observer added just above.
        DisposableLifecycleObserver(lifecycleOwner, observer)
    }

    // System back leaves through the view model.
    BackHandler { viewModel.leave(onBack) }

    // Snackbars.
    val couldntSave = stringResource(R.string.couldnt_save)
    // stringResource is composable and cannot be called inside the LaunchedEffect coroutine, so
    // every snackbar text is resolved here first.
    val retryLabel = stringResource(R.string.retry)
    val notificationsOff = stringResource(R.string.notifications_are_off)
    val settingsLabel = stringResource(R.string.settings)
    val couldntRecord = stringResource(R.string.couldnt_record)
    val tooLong = stringResource(R.string.recording_limit)
    val labelLimit = stringResource(R.string.label_limit_reached)
    // A new message value cancels this coroutine and any snackbar it is still waiting on, so only
    // the latest message stays on screen.
    LaunchedEffect(state.message) {
        val message = state.message ?: return@LaunchedEffect
        // Maps each message to a text and an optional action label. For example, ImageFailed
        // reuses the couldn't-save text with no action, and MicNeeded has neither.
        val (text, action) = when (message) {
            EditorMessage.CouldntSave -> couldntSave to retryLabel
            EditorMessage.NotificationsOff -> notificationsOff to settingsLabel
            EditorMessage.CouldntRecord -> couldntRecord to null
            EditorMessage.ImageFailed -> couldntSave to null
            EditorMessage.RecordingLimit -> tooLong to null
            EditorMessage.LabelLimit -> labelLimit to null
            EditorMessage.MicNeeded -> null to null
        }
        // The message is consumed before anything suspends, so cancelling this coroutine later
        // cannot leave it unconsumed.
        viewModel.consumeMessage()
        // MicNeeded opens the microphone dialog instead of showing a snackbar.
        if (message == EditorMessage.MicNeeded) {
            showMicRationale = true
            return@LaunchedEffect
        }
        text ?: return@LaunchedEffect
        // Suspends until the snackbar times out, is dismissed or has its action tapped.
        val result = snackbarHostState.showSnackbar(text, action, duration = SnackbarDuration.Short)
        // Only CouldntSave and NotificationsOff carry an action label, so only those two can
        // return ActionPerformed.
        if (result == SnackbarResult.ActionPerformed) {
            when (message) {
                EditorMessage.CouldntSave -> viewModel.retrySave()
                // EXTRA_APP_PACKAGE tells the system settings screen to open the notification page
                // of this app.
                EditorMessage.NotificationsOff ->
                    context.startActivity(
                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName),
                    )
                else -> Unit
            }
        }
    }

    // Per-note chrome colors.
    val note = state.draft
    // While the draft is still null, the chrome uses the theme surface and text colors. Once it
    // loads, NoteColorTokens maps the note color and the dark flag to fill and text colors.
    val chromeBg = note?.let { NoteColorTokens.fill(it.color, isDark) } ?: LocalChrome.current.surface
    val chromeOn = note?.let { NoteColorTokens.onPrimary(it.color, isDark) } ?: LocalChrome.current.textPrimary
    val chromeOnVariant = note?.let { NoteColorTokens.onSecondary(it.color, isDark) } ?: LocalChrome.current.textSecondary

    val bodyFocus = remember { FocusRequester() }
    // Keyed on whether a draft exists, so the effect fires when the draft first appears and not on
    // every edit. A new TEXT note that is not a list gets body focus; an existing note or a new
    // list does not.
    LaunchedEffect(note != null, createMode) {
        if (note != null && isNew && createMode == CreateMode.TEXT && !state.isList) {
            bodyFocus.requestFocus()
        }
    }

    // The Scaffold supplies the note-colored background, the snackbar host and the bottom bar, and
    // passes its insets to the body as padding.
    Scaffold(
        containerColor = chromeBg,
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        },
        bottomBar = {
            // A trashed note is read-only, so it gets no add, colour or more actions.
            if (note?.deletedAt == null) EditorBottomBarContent(note, showAdd, showColor, showMore)()
        },
    ) { padding ->
        EditorScreenBody(
            padding = padding,
            note = note,
            onPrimary = chromeOn,
            viewModel = viewModel,
            onBack = onBack,
            showReminder = showReminder,
            onSecondary = chromeOnVariant,
            onOpenViewer = onOpenViewer,
            onOpenDrawing = onOpenDrawing,
            bodyFocus = bodyFocus,
            state = uiState,
            showLabels = showLabels,
        )
    }

    // Every action closes the sheet first and then acts. Audio asks for the mic permission, and
    // the launcher callback then opens the recorder or the rationale dialog.
    if (showAddSheet) {
        EditorAddSheet(
            isList = state.isList,
            onList = {
                showAddSheet = false
                viewModel.convertToList()
            },
            onText = {
                showAddSheet = false
                viewModel.convertToText()
            },
            onImage = {
                showAddSheet = false
                pickImages.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            },
            onDrawing = {
                showAddSheet = false
                note?.let { onOpenDrawing(it.id, null) }
            },
            onAudio = {
                showAddSheet = false
                micPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            },
            onDismiss = { showAddSheet = false },
        )
    }

    // The color, more, label and audio sheets need a loaded draft and are skipped while it is
    // null; the add and reminder sheets do not.
    if (showColorSheet && note != null) {
        ColorSheet(
            selected = note.color,
            onSelect = {
                viewModel.setColor(it)
                showColorSheet = false
            },
            onDismiss = { showColorSheet = false },
        )
    }

    // Choosing labels closes this sheet and opens the label sheet, so the two sheets never show
    // together. Delete hands onBack to the view model, which decides when to leave.
    if (showMoreSheet && note != null) {
        MoreSheet(
            onDismiss = { showMoreSheet = false },
            onLabels = {
                showMoreSheet = false
                showLabelSheet = true
            },
            onDelete = {
                showMoreSheet = false
                viewModel.deleteAndLeave(onBack)
            },
            onCopy = {
                showMoreSheet = false
                viewModel.makeCopy()
            },
            onSend = {
                showMoreSheet = false
                val text = viewModel.sharePayload().ifBlank { context.getString(R.string.note_hint) }
                context.startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).apply {
                            // The plain-text send intent is wrapped in a chooser. A blank share
                            // payload is replaced by the note hint string, so the shared text is
                            // never blank.
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, text)
                        },
                        context.getString(R.string.send),
                    ),
                )
            },
            editedAt = note.editedAt,
            isList = state.isList,
            hideChecked = note.hideChecked,
            onHideCheckedChange = { viewModel.toggleHideChecked() },
        )
    }

    // Assigned ids are collected into a set for the per-row check lookups in the sheet.
    if (showLabelSheet && note != null) {
        EditorLabelSheet(
            assignedIds = note.labels.map { it.id }.toSet(),
            allLabels = state.allLabels,
            onToggle = viewModel::toggleLabel,
            onCreate = viewModel::createAndToggleLabel,
            onDismiss = { showLabelSheet = false },
        )
    }

    // Confirming a reminder either asks for notification permission first or sets the reminder
    // right away, passing along whether notifications can currently be shown.
    if (showReminderSheet) {
        ReminderPicker(
            current = note?.reminder,
            onConfirm = { instant ->
                showReminderSheet = false
                if (NotificationPermission.needsRuntimeRequest() &&
                    !NotificationPermission.isGranted(context)
                ) {
                    // The instant is parked so the permission callback can set it once the user
                    // answers.
                    pendingReminder.value = instant
                    // The POST_NOTIFICATIONS request is only made from API 33 on. Below that, the
                    // reminder is set at once with the current enabled state.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        viewModel.setReminder(instant, NotificationPermission.areNotificationsEnabled(context))
                    }
                } else {
                    // No request is needed here, but notifications can still be switched off, so
                    // the enabled state is passed along for the view model to act on.
                    viewModel.setReminder(instant, NotificationPermission.areNotificationsEnabled(context))
                }
            },
            onClear = {
                showReminderSheet = false
                viewModel.clearReminder()
            },
            onDismiss = { showReminderSheet = false },
        )
    }

    // After a recording is saved, the sheet closes and onResume is called, the same call the
    // lifecycle observer makes when the screen resumes.
    if (showAudioSheet && note != null) {
        AudioRecordSheet(
            noteId = note.id,
            onDismiss = { showAudioSheet = false },
            onSaved = {
                showAudioSheet = false
                viewModel.onResume()
            },
        )
    }

    // Shown after a MicNeeded message or a denied mic request. Its confirm button opens this app's
    // details page in system settings.
    if (showMicRationale) {
        AlertDialog(
            onDismissRequest = { showMicRationale = false },
            confirmButton = {
                TextButton(onClick = {
                    showMicRationale = false
                    context.startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            // A package-scheme URI built from the package name is how the app
                            // details settings screen knows which app to show.
                            data = Uri.fromParts("package", context.packageName, null)
                        },
                    )
                }) { Text(stringResource(R.string.settings)) }
            },
            dismissButton = {
                TextButton(onClick = { showMicRationale = false }) {
                    Text(stringResource(R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.microphone_access_needed)) },
            text = { Text(stringResource(R.string.microphone_needed_body)) },
        )
    }
}

/**
 * Draws the back button at the start and the pin, reminder and archive buttons at the end, all
 * tinted with iconTint. The pin, reminder and archive icons switch between two drawables based on
 * their flag, and the archive button is only present when showArchive is true.
 */
@Composable
internal fun EditorTopBar(
    pinned: Boolean,
    hasReminder: Boolean,
    showArchive: Boolean,
    archived: Boolean,
    iconTint: Color,
    onBack: () -> Unit,
    onPin: () -> Unit,
    onReminder: () -> Unit,
    onArchive: () -> Unit,
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        IconButton(onClick = onBack) {
            Icon(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = stringResource(R.string.back_save_and_close),
                tint = iconTint,
            )
        }
        // The weighted spacer takes all leftover width, pushing the following buttons to the end
        // of the row.
        Spacer(Modifier.weight(1f))
        IconButton(onClick = onPin) {
            Icon(
                painter = painterResource(if (pinned) R.drawable.ic_pin_filled else R.drawable.ic_pin),
                contentDescription = stringResource(if (pinned) R.string.unpin else R.string.pin),
                tint = iconTint,
            )
        }
        IconButton(onClick = onReminder) {
            Icon(
                painter = painterResource(if (hasReminder) R.drawable.ic_reminder_filled else R.drawable.ic_reminder),
                contentDescription = stringResource(R.string.set_reminder),
                tint = iconTint,
            )
        }
        if (showArchive) {
            IconButton(onClick = onArchive) {
                Icon(
                    painter = painterResource(if (archived) R.drawable.ic_unarchive else R.drawable.ic_archive),
                    contentDescription = stringResource(if (archived) R.string.unarchive else R.string.archive),
                    tint = iconTint,
                )
            }
        }
    }
}

/** A borderless text field with a hint, tinted for the note's chrome. */
@Composable
internal fun EditorField(
    value: String,
    hint: String,
    color: Color,
    hintColor: Color,
    textStyle: TextStyle,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    singleLine: Boolean = true,
    enabled: Boolean = true,
) {
    // When disabled, the field is read-only rather than removed from input. The given color is
    // merged over textStyle and also used for the cursor.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        singleLine = singleLine,
        readOnly = !enabled,
        textStyle = textStyle.merge(TextStyle(color = color)),
        cursorBrush = SolidColor(color),
        modifier = modifier.fillMaxWidth(),
        decorationBox = { inner ->
            Box(contentAlignment = Alignment.TopStart) {
                // The hint shows only while the value is empty. It keeps the unmerged textStyle
                // with hintColor, and because it sits in the same box as the inner field, the
                // cursor appears at its start.
                if (value.isEmpty()) Text(hint, color = hintColor, style = textStyle)
                inner()
            }
        },
    )
}

/** Label picker sheet that can also create a label from the typed query. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EditorLabelSheet(
    assignedIds: Set<String>,
    allLabels: List<Label>,
    onToggle: (Label) -> Unit,
    onCreate: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // The query is kept as a state holder so EditorLabelSheetContent can read it while decorating
    // the field.
    val queryState = remember { mutableStateOf("") }
    var query by queryState
    // skipPartiallyExpanded makes the sheet open at full height with no half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = radiusSheet, topEnd = radiusSheet),
        containerColor = MaterialTheme.colorScheme.surface,
    ) {
        Text(
            text = stringResource(R.string.labels),
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        )
        BasicTextField(
            value = query,
            onValueChange = { query = it },
            textStyle = MaterialTheme.typography.bodyLarge,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            decorationBox = { inner -> EditorLabelSheetContent(queryState)(inner) },
        )
        // Case-insensitive substring match. An empty query lists every label, since every name
        // contains the empty string.
        allLabels
            .filter { it.name.contains(query, ignoreCase = true) }
            .forEach { label ->
                val checked = assignedIds.contains(label.id)
                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .clickable { onToggle(label) }
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A small square outlined with a hairline, filled with the onSurface color
                    // when checked and transparent otherwise.
                    Box(
                        Modifier
                            .size(24.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .border(hairline, MaterialTheme.colorScheme.onSurface, RoundedCornerShape(4.dp))
                            .background(
                                if (checked) MaterialTheme.colorScheme.onSurface else Color.Transparent,
                            ),
                    )
                    Text(label.name, Modifier.padding(start = 16.dp), style = MaterialTheme.typography.bodyLarge)
                }
            }
        // The create row needs a non-blank trimmed query that matches no existing name, ignoring
        // case. With "work" present, typing "Work " offers nothing, while "Travel" offers to
        // create "Travel".
        val trimmed = query.trim()
        val exists = allLabels.any { it.name.equals(trimmed, ignoreCase = true) }
        if (trimmed.isNotEmpty() && !exists) {
            Text(
                text = stringResource(R.string.create_label, trimmed),
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onCreate(trimmed) }
                    .padding(16.dp),
            )
        }
        // Leaves room below the last row at the bottom of the sheet.
        Spacer(Modifier.height(16.dp))
    }
}
