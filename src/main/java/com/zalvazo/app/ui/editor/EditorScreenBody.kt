/*
 * Renders the note editor under its top bar, reading the nullable note and the view model's
 * EditorUiState and sending every edit back to EditorViewModel, mostly through small action
 * objects built around it. With no note, only the top bar is drawn. A note whose deletedAt is set
 * gets a banner and has all its controls disabled. The UI state's isList flag picks either a
 * checklist or a free-text body, and both modes are followed by audio rows and a wrapping row of
 * label and reminder controls. Dialog visibility is shared with the caller through the
 * showReminder and showLabels flags, which this body sets to true.
 */
package com.zalvazo.app.ui.editor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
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
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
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
    onOpenDrawing: (String, String?) -> Unit,
    bodyFocus: FocusRequester,
    state: State<EditorUiState>,
    showLabels: MutableState<Boolean>,
) {
    // Scaffold padding goes on first, then status-bar insets, then IME insets, so the column
    // shrinks above the keyboard. fillMaxSize gives the inner weighted column a bounded height to
    // share.
    Column(
        Modifier
            .fillMaxSize()
            .padding(padding)
            .statusBarsPadding()
            .imePadding(),
    ) {
        // Each flag is read through the nullable note. With a null note, pinned and archived are
        // false and hasReminder is false, while showArchive is true because a missing deletedAt
        // compares equal to null. Back and archive both go through the view model, which is handed
        // onBack instead of the bar calling it directly.
        EditorTopBar(
            pinned = note?.pinned == true,
            hasReminder = note?.reminder != null,
            showArchive = note?.deletedAt == null,
            archived = note?.archived == true,
            iconTint = onPrimary,
            onBack = { viewModel.leave(onBack) },
            onPin = TogglePinAction(viewModel),
            onReminder = { showReminder.value = true },
            onArchive = { viewModel.archiveAndLeave(onBack) },
        )
        // Appears only for a loaded note that has been trashed. A null note also yields a null
        // deletedAt here, so no banner is shown while the note is missing.
        if (note?.deletedAt != null) {
            Text(
                text = stringResource(R.string.note_trashed_banner),
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.error,
                modifier = Modifier.padding(horizontal = 16.dp),
            )
        }
        // Nothing below the top bar and banner renders until the note is non-null.
        note?.let { n ->
            // A trashed note is read-only: the fields, the checklist and the attachment removal
            // all depend on this flag.
            val enabled = n.deletedAt == null
            // weight(1f) gives the scrolling column only the height left after the top bar and
            // banner. Long content then scrolls inside that space and does not push the bar off
            // screen.
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                EditorField(
                    value = n.title,
                    hint = stringResource(R.string.title_hint),
                    color = onPrimary,
                    hintColor = onSecondary,
                    textStyle = MaterialTheme.typography.titleLarge,
                    onValueChange = UpdateTitleAction(viewModel),
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    enabled = enabled,
                )
                // A drawing is edited in the drawing screen, which replaces it on save.
                AttachmentStrip(
                    attachments = n.attachments,
                    enabled = enabled,
                    onOpen = { a -> onOpenViewer(n.id, a.id) },
                    onEdit = { a -> onOpenDrawing(n.id, a.id) },
                    onRemove = { a -> viewModel.removeAttachment(a.id) },
                )
                // The mode comes from the UI state, not from the note. The title field and
                // attachment strip above are shared by both modes, and only the block below
                // switches.
                if (state.value.isList) {
                    ChecklistEditor(
                        items = n.items,
                        hideChecked = n.hideChecked,
                        focusedId = state.value.focusItemId,
                        textColor = onPrimary,
                        hintColor = onSecondary,
                        onTextChange = UpdateItemTextAction(viewModel),
                        onCheckedChange = ToggleItemAction(viewModel),
                        onAddItem = AddItemAction(viewModel),
                        onRemove = viewModel::removeItem,
                        enabled = enabled,
                    )
                    // Focus moves to the item just added (the view model's focusItemId).
                    if (enabled) {
                        // The 48dp minimum height keeps the whole row a usable tap target, and a
                        // tap anywhere on it calls addItem.
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = 48.dp)
                                .clickable { viewModel.addItem() },
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_add),
                                contentDescription = null,
                                tint = onSecondary,
                                modifier = Modifier.padding(start = 14.dp, end = 8.dp),
                            )
                            Text(
                                text = stringResource(R.string.add_item),
                                color = onSecondary,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                    // The count covers every item, whether or not it is currently hidden. For
                    // example, with items [checked, unchecked, checked] it is 2, and the row still
                    // reads "2 checked items" after those two are hidden. With no checked items,
                    // or on a trashed note, the row is left out.
                    val checkedCount = n.items.count { it.checked }
                    if (checkedCount > 0 && enabled) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = 48.dp),
                        ) {
                            Text(
                                text = "$checkedCount checked items",
                                color = onSecondary,
                                style = MaterialTheme.typography.bodySmall,
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(start = 14.dp),
                            )
                            // The label reflects the current flag: hideChecked true shows the
                            // "show" string and false shows "hide". toggleHideChecked then flips
                            // the flag on the view model.
                            TextButton(onClick = viewModel::toggleHideChecked) {
                                Text(
                                    text = stringResource(if (n.hideChecked) R.string.show else R.string.hide),
                                    color = onSecondary,
                                )
                            }
                        }
                    }
                } else {
                    // bodyFocus is attached here and nowhere else, so it only points at a field
                    // while the note is in text mode. In list mode the requester has no field.
                    EditorField(
                        value = n.body,
                        hint = stringResource(R.string.note_hint),
                        color = onPrimary,
                        hintColor = onSecondary,
                        textStyle = MaterialTheme.typography.bodyLarge,
                        onValueChange = UpdateBodyAction(viewModel),
                        modifier =
                            Modifier
                                .padding(horizontal = 16.dp, vertical = 8.dp)
                                .focusRequester(bodyFocus),
                        singleLine = false,
                        enabled = enabled,
                    )
                }
                // Playback values from the UI state apply only to the attachment whose id matches
                // playingAttachmentId. Every other audio row shows not playing, position 0, and
                // the attachment's own durationMs via toInt(), or 0 when that is null. For
                // example, with a1 playing and a2 idle, a1 shows the live position and duration,
                // while a2 shows 0 and its stored length.
                n.attachments.filter { it.kind == AttachmentKind.AUDIO }.forEach { a ->
                    AudioAttachmentRow(
                        attachment = a,
                        isPlaying = state.value.playingAttachmentId == a.id && state.value.isPlaying,
                        positionMs = if (state.value.playingAttachmentId == a.id) state.value.playbackPositionMs else 0,
                        durationMs = if (state.value.playingAttachmentId == a.id) state.value.playbackDurationMs else (a.durationMs?.toInt() ?: 0),
                        textColor = onPrimary,
                        onPlayPause = { viewModel.togglePlayback(a) },
                        onSeek = SeekPlaybackAction(viewModel),
                        onDelete = { viewModel.removeAttachment(a.id) },
                        enabled = enabled,
                    )
                }
                // FlowRow wraps the label chips and buttons onto new lines when they run past the
                // width, keeping an 8dp gap both across and between lines.
                FlowRow(
                    Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The note's label and reminder chips open the label sheet and the reminder
                    // dialog, where labels are toggled.
                    NoteLabelRow(
                        note = n,
                        onPrimary = onPrimary,
                        showLabels = showLabels,
                        showReminder = showReminder,
                        manageChipsHost = {
                            IconButton(onClick = { showLabels.value = true }) {
                                // Content for the host slot NoteLabelRow is given. A tap raises
                                // showLabels, the same flag the row also receives.
                                Icon(Icons.AutoMirrored.Outlined.Label, null, tint = onPrimary)
                            }
                        },
                    )
                    // Sits in the same FlowRow after the label row, so it wraps along with the
                    // chips. It raises the same showReminder flag as the top bar's reminder
                    // action.
                    IconButton(onClick = { showReminder.value = true }) {
                        Icon(Icons.Outlined.Alarm, stringResource(R.string.action_remind), tint = onPrimary)
                    }
                }
                // Leaves space under the last row when the column is scrolled to its end.
                Spacer(Modifier.height(16.dp))
            }
        }
    }
}
