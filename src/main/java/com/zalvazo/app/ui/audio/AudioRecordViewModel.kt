/*
 * Drives a voice-recording screen through one StateFlow of AudioRecordUiState. start begins
 * recording and launches a ticker that polls the recorder's elapsed time into state about every
 * 200 ms. stop ends the recording and holds the returned file and duration until save attaches
 * them to an existing or new note. cancel discards an unsaved file and resets state, and onCleared
 * detaches the recorder's limit callback.
 */
package com.zalvazo.app.ui.audio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.domain.model.NoteColor
import com.zalvazo.app.domain.repo.NoteRepository
import com.zalvazo.app.domain.time.Clock
import com.zalvazo.app.media.AudioRecorder
import java.io.File
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AudioRecordViewModel @Inject constructor(
    private val recorder: AudioRecorder,
    private val notes: NoteRepository,
    private val clock: Clock,
) : ViewModel() {

    private val _uiState = MutableStateFlow(AudioRecordUiState())
    val uiState: StateFlow<AudioRecordUiState> = _uiState.asStateFlow()

    private var tickJob: Job? = null
    private var stoppedFile: File? = null
    private var stoppedDuration: Long = 0L

    init {
        // The recorder's limit callback runs stop(limit = true) in viewModelScope, so state shows
        // limitReached and a failed stop raises no error flag.
        recorder.onLimitReached = {
            viewModelScope.launch { stop(limit = true) }
        }
    }

    fun start() {
        // Taps while already recording are ignored.
        if (_uiState.value.isRecording) return
        recorder.start().onSuccess {
            // Drops the reference to any earlier take so it cannot be saved after a new start.
            stoppedFile = null
            _uiState.update {
                it.copy(isRecording = true, elapsedMs = 0, canSave = false, limitReached = false, error = false)
            }
            startTicker()
        }.onFailure {
            _uiState.update { it.copy(error = true, isRecording = false) }
        }
    }

    private fun startTicker() {
        tickJob?.cancel()
        tickJob = viewModelScope.launch {
            while (true) {
                val ms = recorder.elapsedMs()
                // canSave becomes true once the polled time is at or above MIN_DURATION_MS.
                _uiState.update { it.copy(elapsedMs = ms, canSave = ms >= AudioRecorder.MIN_DURATION_MS) }
                delay(200)
            }
        }
    }

    fun stop(limit: Boolean = false) {
        tickJob?.cancel()
        // Captured before stop() so one value feeds both the state and the duration saved later.
        val elapsed = recorder.elapsedMs()
        recorder.stop().onSuccess { file ->
            stoppedFile = file
            stoppedDuration = elapsed
            _uiState.update {
                it.copy(
                    isRecording = false,
                    elapsedMs = elapsed,
                    canSave = elapsed >= AudioRecorder.MIN_DURATION_MS,
                    limitReached = limit,
                )
            }
        }.onFailure {
            stoppedFile = null
            _uiState.update {
                // If the stop came from the limit, a failure sets limitReached instead of error.
                it.copy(isRecording = false, canSave = false, error = !limit, limitReached = limit)
            }
        }
    }

    fun cancel() {
        tickJob?.cancel()
        recorder.cancel()
        // Deletes a stopped but unsaved file. When none is held, nothing is deleted.
        stoppedFile?.delete()
        stoppedFile = null
        _uiState.value = AudioRecordUiState()
    }

    /** Persists the stopped recording as an attachment and adds it to the note, creating the note if needed. */
    fun save(noteId: String?, onSaved: (String) -> Unit) {
        val file = stoppedFile ?: return
        // A recording shorter than the minimum stays held but is not saved.
        if (!_uiState.value.canSave) return
        // Cleared before the save suspends, so a second tap returns early and the attachment is
        // not added twice.
        stoppedFile = null
        viewModelScope.launch {
            // A null noteId yields a fresh id, and the attachment is persisted under it before the
            // note exists.
            val id = noteId ?: UUID.randomUUID().toString()
            val attachment = recorder.persist(id, file, stoppedDuration)
            val existing = notes.getById(id)
            val now = clock.now()
            // An existing note gets the attachment appended and editedAt bumped. Otherwise a
            // blank, unpinned note is created with the attachment as its only content.
            val updated = existing?.copy(
                editedAt = now,
                attachments = existing.attachments + attachment,
            ) ?: Note(
                id = id,
                title = "",
                body = "",
                color = NoteColor.DEFAULT,
                pinned = false,
                archived = false,
                deletedAt = null,
                hideChecked = false,
                createdAt = now,
                editedAt = now,
                attachments = listOf(attachment),
            )
            notes.upsert(updated)
            // Setting finished = true also resets every other field to its default.
            _uiState.value = AudioRecordUiState(finished = true)
            onSaved(id)
        }
    }

    override fun onCleared() {
        tickJob?.cancel()
        // Only a recording still in progress is cancelled. Clearing the callback stops the
        // recorder from calling into this ViewModel.
        if (recorder.isRecording) recorder.cancel()
        recorder.onLimitReached = null
        super.onCleared()
    }
}
