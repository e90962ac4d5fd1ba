/*
 * Shows a modal bottom sheet that records an audio clip through AudioRecordViewModel and saves it
 * to a note. The view model's uiState controls everything the sheet shows: the timer, the
 * record/stop icon, whether save is enabled and when snackbars appear. The sheet itself only calls
 * start, stop, cancel and save in response to taps. Both ways of leaving, swipe or scrim dismissal
 * and the cancel button, call cancel before onDismiss. formatTimer turns the elapsed milliseconds
 * into the minutes:seconds readout.
 */
package com.zalvazo.app.ui.audio

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.zalvazo.app.R
import com.zalvazo.app.ui.theme.LocalChrome
import com.zalvazo.app.ui.theme.notTypography
import com.zalvazo.app.ui.theme.radiusSheet
import com.zalvazo.app.ui.theme.space4
import com.zalvazo.app.ui.theme.space5

/**
 * Bottom sheet for recording an audio clip and saving it to the note [noteId].
 *
 * [onDismiss] fires when the sheet is dismissed or cancelled; the recording in progress is cancelled
 * first. [onSaved] is handed to [AudioRecordViewModel.save] when the user taps save.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AudioRecordSheet(
    noteId: String?,
    onDismiss: () -> Unit,
    onSaved: (noteId: String) -> Unit,
    viewModel: AudioRecordViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle gathers updates only while the lifecycle is at least STARTED, so
    // the sheet stops receiving state in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val colors = LocalChrome.current

    // Snackbar host local to this sheet, used for the recording limit and error messages.
    val snackbarHostState = remember { SnackbarHostState() }
    // Both messages are resolved here in composition because stringResource is composable and
    // cannot be called inside the LaunchedEffect coroutines below.
    val audioRecordingLimit = stringResource(R.string.recording_limit)
    val couldntRecord = stringResource(R.string.couldnt_record)
    // The effect restarts only when limitReached changes value, so one false-to-true change shows
    // the snackbar once. Recompositions while the flag stays true do not show it again.
    LaunchedEffect(uiState.limitReached) {
        if (uiState.limitReached) snackbarHostState.showSnackbar(audioRecordingLimit)
    }
    // Same pattern as above: the error snackbar appears once each time the flag turns true, and a
    // key change cancels a showSnackbar still waiting.
    LaunchedEffect(uiState.error) {
        if (uiState.error) snackbarHostState.showSnackbar(couldntRecord)
    }

    // skipPartiallyExpanded opens the sheet straight to full height, with no half-expanded stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = {
            viewModel.cancel()
            onDismiss()
        },
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = radiusSheet, topEnd = radiusSheet),
        containerColor = colors.surface,
        tonalElevation = 0.dp,
        scrimColor = colors.scrim,
    ) {
        // The Box layers the SnackbarHost over the content column, so messages appear inside the
        // sheet at its bottom edge.
        Box(contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(space5),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(space4),
            ) {
                Text(
                    text = stringResource(R.string.record_audio),
                    style = notTypography.titleLarge,
                    color = colors.textPrimary,
                )
                // Quantized to 15-second steps so a screen reader announces a stable value
                // rather than every clock tick.
                val announcedSeconds = ((uiState.elapsedMs / 15000L) * 15L).toInt()
                // For example, 44,999 ms gives 44999 / 15000 = 2, so 30 seconds is announced. At
                // 45,000 ms the value becomes 45.
                val timerDescription = stringResource(R.string.n_seconds, announcedSeconds)
                Text(
                    text = formatTimer(uiState.elapsedMs),
                    modifier = Modifier.clearAndSetSemantics {
                        // clearAndSetSemantics drops the visible m:ss text from accessibility, so
                        // only this quantized description is read.
                        contentDescription = timerDescription
                        // A polite live region announces each new description after current speech
                        // finishes, without cutting it off.
                        liveRegion = LiveRegionMode.Polite
                    },
                    style = notTypography.labelSmall,
                    color = colors.textPrimary,
                )
                Box(
                    modifier = Modifier
                        .size(72.dp)
                        .clip(CircleShape)
                        .background(colors.fabFill)
                        .clickable {
                            // The one round button toggles between modes. It reads isRecording
                            // from the state collected at the last recomposition.
                            if (uiState.isRecording) viewModel.stop() else viewModel.start()
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    // The icon and its description switch on the same isRecording flag, so what is
                    // shown and what is spoken stay matched.
                    Icon(
                        painter = painterResource(
                            if (uiState.isRecording) R.drawable.ic_clear else R.drawable.ic_mic,
                        ),
                        contentDescription = stringResource(
                            if (uiState.isRecording) R.string.stop_recording else R.string.start_recording,
                        ),
                        modifier = Modifier.size(28.dp),
                        tint = colors.fabOn,
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    TextButton(onClick = {
                        viewModel.cancel()
                        onDismiss()
                    }) {
                        Text(
                            text = stringResource(R.string.cancel),
                            style = notTypography.labelLarge,
                            color = colors.textPrimary,
                        )
                    }
                    // Save needs canSave and a stopped recorder, so the user must stop before
                    // saving. noteId is passed to save as it is, even when null.
                    TextButton(
                        onClick = { viewModel.save(noteId, onSaved) },
                        enabled = uiState.canSave && !uiState.isRecording,
                    ) {
                        // The label colour repeats the enabled condition above, so both must
                        // change together.
                        Text(
                            text = stringResource(R.string.save),
                            style = notTypography.labelLarge,
                            color = if (uiState.canSave && !uiState.isRecording) colors.textDisplay else colors.textDisabled,
                        )
                    }
                }
            }
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier.align(Alignment.BottomCenter),
            )
        }
    }
}

/** Minutes and two-digit zero-padded seconds (`0:03`, `12:00`). */
private fun formatTimer(elapsedMs: Long): String {
    // Integer division drops partial seconds, so 59,999 ms reads 0:59. Negative input is clamped
    // to 0:00.
    val totalSeconds = (elapsedMs / 1000L).coerceAtLeast(0L)
    // Minutes have no upper limit, so 4,500 seconds shows as 75:00 rather than rolling into hours.
    val mins = totalSeconds / 60
    // For example, 754 seconds gives 12 minutes and 34 seconds, formatted as 12:34.
    val secs = totalSeconds % 60
    return "%d:%02d".format(mins, secs)
}
