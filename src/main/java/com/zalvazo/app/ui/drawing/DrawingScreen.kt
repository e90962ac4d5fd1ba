/*
 * Shows a drawing editor whose state comes from DrawingViewModel.uiState and whose user actions go
 * back to view-model methods. The header, canvas and controls only read state and pass events
 * upward. Those events are stroke begin, append and end, width, ink, undo, clear, save and close.
 * The view model is started from an effect after the first composition. Save gets the canvas
 * background as an ARGB int along with onFinished. Leaving without saving goes through onCancel,
 * either straight from requestClose or from the discard dialog driven by state.showDiscard.
 */
package com.zalvazo.app.ui.drawing

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvazo.app.R
import com.zalvazo.app.ui.components.DestructiveDialog
import com.zalvazo.app.ui.theme.LocalChrome
import com.zalvazo.app.ui.theme.NoteColorTokens
import com.zalvazo.app.ui.theme.hairline
import com.zalvazo.app.ui.theme.notTypography

/**
 * Full-screen drawing surface: a header with close and Save, the drawing canvas,
 * and a controls row along the bottom (stroke widths, ink colors, undo and clear).
 * A new drawing uses `noteId == null`; `replaceAttachmentId` names the drawing
 * being edited. Save is only enabled when something has been drawn.
 */
@Composable
fun DrawingScreen(
    noteId: String?,
    replaceAttachmentId: String?,
    onFinished: (String?) -> Unit,
    onCancel: () -> Unit,
) {
    // Keying by noteId gives each note its own view model instance within the same store owner.
    // All new drawings (null noteId) share the "new-drawing" key and so share one instance.
    val viewModel: DrawingViewModel = hiltViewModel(key = noteId ?: "new-drawing")
    // With the default lifecycle state, collection pauses while the screen is below STARTED, and
    // resumes with the latest value.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    val chrome = LocalChrome.current
    // Background of the canvas; the drawing is also saved with this color.
    val canvasBackground = chrome.surface
    val density = LocalDensity.current
    // These values are compared by exact Float equality with state.strokeWidthDp further down. A
    // stored width of 6f highlights the middle dot, but a width not in this list highlights none.
    val strokeWidths = listOf(2f, 6f, 12f)
    val noteTintFill = NoteColorTokens.fill(state.noteColor, chrome.isDark)
    // As an expression this when must cover every DrawInk case, so a new ink value fails to
    // compile until it gets a color here. Because noteTintFill depends on chrome.isDark, NOTE ink
    // changes color when the theme switches.
    val drawColor = when (state.ink) {
        DrawInk.BLACK -> Color.Black
        DrawInk.WHITE -> Color.White
        DrawInk.NOTE -> noteTintFill
    }
    // The widths are dp-based (same feel on every display); the ink is drawn in px.
    val strokePx = with(density) { state.strokeWidthDp.dp.toPx() }

    // The effect runs start once on entering composition, runs it again only if noteId or
    // replaceAttachmentId changes, and is cancelled when the screen leaves composition.
    LaunchedEffect(noteId, replaceAttachmentId) { viewModel.start(noteId, replaceAttachmentId) }
    // The message is resolved here because stringResource is composable and cannot be called
    // inside the effect's coroutine.
    val couldntSaveMessage = stringResource(R.string.couldnt_save)
    // Keyed on the flag, so the snackbar appears each time saveFailed becomes true. A flag that
    // stays true does not show it again. showSnackbar suspends until the snackbar is dismissed.
    LaunchedEffect(state.saveFailed) {
        if (state.saveFailed) snackbarHostState.showSnackbar(couldntSaveMessage)
    }
    // System back behaves like the close button.
    BackHandler { viewModel.requestClose(onCancel) }

    // The outer Box lets the snackbar overlay the column. The Box itself has no system-bar
    // padding.
    Box(modifier = Modifier.fillMaxSize().background(chrome.canvas)) {
        Column(
            modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                IconButton(onClick = { viewModel.requestClose(onCancel) }) {
                    Icon(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = stringResource(R.string.close),
                        tint = chrome.textPrimary,
                    )
                }
                Text(
                    text = stringResource(R.string.drawing),
                    style = notTypography.titleLarge,
                    color = chrome.textPrimary,
                    modifier = Modifier.weight(1f),
                )
                // Save is disabled while a save is in flight, which blocks double submits. It is
                // also disabled until there is at least one finished stroke or a stroke in
                // progress.
                TextButton(
                    onClick = { viewModel.save(canvasBackground.toArgb(), onFinished) },
                    enabled = !state.saving && (state.strokes.isNotEmpty() || state.current != null),
                ) {
                    Text(
                        text = stringResource(R.string.save),
                        style = notTypography.labelLarge,
                        color = chrome.textPrimary,
                    )
                }
            }

            // The arguments are positional, so their order must match DrawingCanvas's parameter
            // list. weight(1f) gives the canvas all the height left between the header and the
            // controls row.
            DrawingCanvas(
                state.strokes,
                state.current,
                drawColor,
                strokePx,
                stringResource(R.string.drawing_canvas),
                viewModel::onCanvasSize,
                viewModel::beginStroke,
                viewModel::appendStroke,
                viewModel::endStroke,
                Modifier.weight(1f).fillMaxWidth().background(canvasBackground),
            )

            // SpaceBetween pushes the width group to the start, the ink group to the middle and
            // the undo/clear group to the end.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(chrome.surface)
                    .border(hairline, chrome.border)
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    strokeWidths.forEach { width ->
                        val selected = state.strokeWidthDp == width
                        // The border is the only visual sign of the selected width. The selected
                        // semantics property exposes the same state to accessibility services.
                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = Modifier
                                .size(32.dp)
                                .clip(CircleShape)
                                .border(
                                    width = if (selected) 2.dp else hairline,
                                    color = if (selected) chrome.textDisplay else chrome.borderVisible,
                                    shape = CircleShape,
                                )
                                .clickable(role = Role.Button) { viewModel.setStrokeWidth(width) }
                                .semantics { this.selected = selected },
                        ) {
                            // Preview of this stroke width, never smaller than 4dp.
                            Box(
                                modifier = Modifier
                                    .size(width.dp.coerceAtLeast(4.dp))
                                    .clip(CircleShape)
                                    .background(chrome.textPrimary),
                            )
                        }
                    }
                }

                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    InkDot(Color.Black, state.ink == DrawInk.BLACK, chrome.textDisplay, chrome.borderVisible) {
                        viewModel.setInk(DrawInk.BLACK)
                    }
                    InkDot(Color.White, state.ink == DrawInk.WHITE, chrome.textDisplay, chrome.borderVisible) {
                        viewModel.setInk(DrawInk.WHITE)
                    }
                    // Ink in the note's own fill color.
                    InkDot(noteTintFill, state.ink == DrawInk.NOTE, chrome.textDisplay, chrome.borderVisible) {
                        viewModel.setInk(DrawInk.NOTE)
                    }
                }

                Row(
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // Undo and clear act at once with no confirmation; any guarding happens inside
                    // the view model.
                    IconButton(onClick = viewModel::undo) {
                        Icon(
                            painter = painterResource(R.drawable.ic_undo),
                            contentDescription = stringResource(R.string.undo),
                            tint = chrome.textPrimary,
                        )
                    }
                    IconButton(onClick = viewModel::clear) {
                        Icon(
                            painter = painterResource(R.drawable.ic_clear),
                            contentDescription = stringResource(R.string.clear_canvas),
                            tint = chrome.textPrimary,
                        )
                    }
                }
            }
        }

        // The 88dp is measured from the bottom of the Box, which unlike the Column has no
        // navigation-bar padding.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 88.dp),
        )
    }

    // The dialog sits outside the Box and is shown only while state.showDiscard is true. Its two
    // actions are onCancel, which leaves without saving, and viewModel::dismissDiscard.
    if (state.showDiscard) {
        DestructiveDialog(
            stringResource(R.string.discard_drawing_title),
            stringResource(R.string.discard_drawing_body),
            stringResource(R.string.discard),
            onCancel,
            viewModel::dismissDiscard,
        )
    }
}

/**
 * Draws one selectable ink swatch as a 32dp circle. It is clipped before the fill so the color is
 * round, and before clickable so the ripple stays inside the circle. When selected, the border
 * grows from hairline to 2dp and switches to selectedBorder, and selected is also reported through
 * semantics.
 */
@Composable
private fun InkDot(
    color: Color,
    selected: Boolean,
    selectedBorder: Color,
    border: Color,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .size(32.dp)
            .clip(CircleShape)
            .background(color)
            .border(
                width = if (selected) 2.dp else hairline,
                color = if (selected) selectedBorder else border,
                shape = CircleShape,
            )
            .clickable(role = Role.Button, onClick = onClick)
            .semantics { this.selected = selected },
    )
}
