package com.zalvazo.app.ui.editor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Label
import androidx.compose.material.icons.outlined.Alarm
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalvazo.app.R
import com.zalvazo.app.domain.model.AttachmentKind
import com.zalvazo.app.domain.model.Note

// Body lambda of EditorScreen (Column > top bar + note content).
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun EditorScreenBody(
    padding: PaddingValues,
    note: Note?,
    onPrimary: Color,
    viewModel: EditorViewModel,
    onBack: () -> Unit,
    showReminder: MutableState<Boolean>,
    onSecondary: Color,
    onOpenViewer: (String, String) -> Unit,
    bodyFocus: FocusRequester,
    state: State<EditorUiState>,
    showLabels: MutableState<Boolean>,
) {
    // The scaffold padding is applied first, then the status bar and keyboard insets, so the
    // content stays above the on-screen keyboard.
    Column(
        Modifier
            .fillMaxSize()
            .padding(padding)
            .statusBarsPadding()
            .imePadding(),
    ) {
        // A null note reads as not pinned, no reminder, active and not archived. Active means
        // deletedAt is null.
        EditorTopBar(
            isPinned = note?.pinned == true,
            hasReminder = note?.reminder != null,
            isActive = note?.deletedAt == null,
            isArchived = note?.archived == true,
            containerColor = onPrimary,
            onLeave = { viewModel.leave(onBack) },
            onDiscard = viewModel::discard,
            onRemind = { showReminder.value = true },
            onArchive = { viewModel.archiveAndLeave(onBack) },
        )
        // While the note is null, only the top bar renders, so no field can send edits for a
        // missing note.
        note?.let { n ->
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                EditorField(
                    value = n.title,
                    hint = stringResource(R.string.title_hint),
                    onBg = onPrimary,
                    onSecondary = onSecondary,
                    textStyle = MaterialTheme.typography.titleLarge,
                    onValueChange = viewModel::updateTitle,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                )
                AttachmentStrip(
                    attachments = n.attachments,
                    onRename = viewModel::renameAttachment,
                    onOpen = { a -> onOpenViewer(n.id, a.id) },
                    onRemove = { a -> viewModel.removeAttachment(a.id) },
                )
                // The isList flag in the UI state, not the note, picks between the checklist and
                // the plain body. Only the plain body is attached to bodyFocus.
                if (state.value.isList) {
                    ChecklistEditor(
                        items = n.items,
                        hideChecked = n.hideChecked,
                        focusItemId = state.value.focusItemId,
                        onPrimary = onPrimary,
                        onSecondary = onSecondary,
                        onItemTextChange = viewModel::updateItemText,
                        onToggle = viewModel::toggleItem,
                        onAdd = viewModel::addItem,
                    )
                } else {
                    EditorField(
                        value = n.body,
                        hint = stringResource(R.string.note_hint),
                        onBg = onPrimary,
                        onSecondary = onSecondary,
                        textStyle = MaterialTheme.typography.bodyLarge,
                        onValueChange = viewModel::updateBody,
                        modifier =
                            Modifier
                                .padding(horizontal = 16.dp, vertical = 8.dp)
                                .focusRequester(bodyFocus),
                    )
                }
                // Audio rows read live position and duration only for the attachment that is
                // currently playing. Any other row shows position 0 and its stored duration, or 0
                // if none is stored. For example, while "a1" plays, row "a2" with durationMs 90000
                // shows 0 of 90000.
                n.attachments.filter { it.kind == AttachmentKind.AUDIO }.forEach { a ->
                    AudioAttachmentRow(
                        attachment = a,
                        playing = state.value.playingAttachmentId == a.id && state.value.isPlaying,
                        positionMs = if (state.value.playingAttachmentId == a.id) state.value.playbackPositionMs else 0,
                        durationMs = if (state.value.playingAttachmentId == a.id) state.value.playbackDurationMs else (a.durationMs?.toInt() ?: 0),
                        onBg = onPrimary,
                        onToggle = { viewModel.togglePlayback(a) },
                        onSeek = viewModel::seekPlayback,
                        onRemove = { viewModel.removeAttachment(a.id) },
                    )
                }
                FlowRow(
                    Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Labels are matched by id, so a label counts as checked even if its other
                    // fields differ from the copy stored on the note.
                    NoteLabelRow(
                        note = n,
                        checked = { lbl -> n.labels.any { it.id == lbl.id } },
                        onToggle = { _, _ -> },
                        onPrimary = onPrimary,
                        manageChipsHost = {
                            IconButton(onClick = { showLabels.value = true }) {
                                Icon(Icons.AutoMirrored.Outlined.Label, null, tint = onPrimary)
                            }
                        },
                    )
                    // This opens the same reminder dialog state as the top bar's remind action.
                    IconButton(onClick = { showReminder.value = true }) {
                        Icon(Icons.Outlined.Alarm, stringResource(R.string.action_remind), tint = onPrimary)
                    }
                }
                // Extra space below the last row keeps the chips clear of the bottom edge when
                // scrolled to the end.
                Spacer(Modifier.height(16.dp))
            }
        }
    }
}
