package com.zalvazo.app.ui.editor

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvazo.app.domain.model.Attachment
import com.zalvazo.app.domain.model.ChecklistItem
import com.zalvazo.app.domain.model.CreateLabelResult
import com.zalvazo.app.domain.model.CreateMode
import com.zalvazo.app.domain.model.Label
import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.domain.model.NoteColor
import com.zalvazo.app.domain.model.Reminder
import com.zalvazo.app.domain.repo.AttachmentStore
import com.zalvazo.app.domain.repo.LabelRepository
import com.zalvazo.app.domain.repo.NoteRepository
import com.zalvazo.app.domain.repo.ReminderScheduler
import com.zalvazo.app.domain.time.Clock
import com.zalvazo.app.domain.usecase.ConvertNoteTypeUseCase
import com.zalvazo.app.domain.usecase.CopyNoteUseCase
import com.zalvazo.app.domain.usecase.IsNoteEmpty
import com.zalvazo.app.media.AudioPlayer
import com.zalvazo.app.media.AudioRecorder
import com.zalvazo.app.media.ImageImporter
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@HiltViewModel
class EditorViewModel @Inject constructor(
    private val notes: NoteRepository,
    private val labels: LabelRepository,
    private val attachmentStore: AttachmentStore,
    private val imageImporter: ImageImporter,
    private val audioRecorder: AudioRecorder,
    private val audioPlayer: AudioPlayer,
    private val reminderScheduler: ReminderScheduler,
    private val isNoteEmpty: IsNoteEmpty,
    private val convertNoteType: ConvertNoteTypeUseCase,
    private val copyNote: CopyNoteUseCase,
    private val clock: Clock,
) : ViewModel() {

    /** Delay before a scheduled save runs. */
    var debounceMs: Long = SAVE_DEBOUNCE_MS

    private val mutex = Mutex()

    internal val _ui = MutableStateFlow(EditorUiState())
    val uiState: StateFlow<EditorUiState> = _ui.asStateFlow()

    private var started = false
    /**
     * True once the note is known to exist in storage. It decides insert versus update and whether
     * an emptied note must be deleted.
     */
    private var persisted = false
    private var draft: Note? = null
    private var isList = false
    private var focusItemId: String? = null
    private var saveJob: Job? = null
    private var suppressPersist = false

    private var recordFile: File? = null
    private var recordDurationMs: Long = 0
    private var recordTicker: Job? = null

    private var playbackJob: Job? = null

    init {
        // On completion the position is set to the full duration so the progress shows as
        // finished.
        audioPlayer.onCompletion = {
            _ui.update {
                it.copy(
                    isPlaying = false,
                    playbackPositionMs = it.playbackDurationMs,
                )
            }
        }
        // The recorder stopped itself at its limit — surface it as stopped and report the limit.
        audioRecorder.onLimitReached = {
            viewModelScope.launch { onRecordingLimit() }
        }
    }

    // ---- lifecycle: load / save / on-stop ---------------------------------

    /**
     * Loads the note [noteId] or, if none exists, prepares a fresh blank
     * draft with that id. Nothing touches the database until the first
     * [persistNow] with non-empty content.
     */
    fun start(noteId: String, createMode: CreateMode?, isNew: Boolean) {
        // Only the first call has any effect; later calls neither reload the note nor re-subscribe
        // to labels.
        if (started) return
        started = true
        viewModelScope.launch {
            val existing = notes.getById(noteId)
            val now = clock.now()
            if (existing != null) {
                draft = existing
                // A stored note with items always opens as a checklist. One without items opens as
                // a checklist only in LIST mode, and then gets a single blank row to type into.
                isList = existing.items.isNotEmpty() || createMode == CreateMode.LIST
                if (isList && draft!!.items.isEmpty()) {
                    draft = draft!!.copy(items = listOf(emptyItem(0)))
                }
                persisted = true
            } else {
                isList = createMode == CreateMode.LIST
                draft = Note(
                    noteId,
                    "",
                    "",
                    NoteColor.DEFAULT,
                    false,
                    false,
                    null,
                    false,
                    now,
                    now,
                    if (isList) listOf(emptyItem(0)) else emptyList(),
                )
                persisted = false
            }
            publish()
            // Collect the label catalogue for the label picker; the checked
            // set is the draft's `labels`.
            labels.observeAll().collect(LabelsCollector(this@EditorViewModel))
        }
    }

    /** Picks up attachment changes stored while the editor was away. */
    fun onResume() {
        if (!started) return
        val d = draft ?: return
        viewModelScope.launch {
            // Only the attachment set is taken from storage. Other stored fields are ignored so
            // unsaved title, body or item edits are not overwritten. A note missing from storage
            // leaves the draft untouched, unless it was stored before: then it was deleted while
            // away (the viewer removed its last image) and none of its attachments remain.
            val fresh = notes.getById(d.id) ?: d.copy(attachments = emptyList()).takeIf { persisted } ?: return@launch
            val current = draft!!
            val oldIds = current.attachments.map { it.id }.toSet()
            val newIds = fresh.attachments.map { it.id }.toSet()
            if (newIds != oldIds) {
                draft = current.copy(attachments = fresh.attachments)
                // The note exists in storage, so later saves update it rather than stamping a new
                // createdAt.
                persisted = true
                publish()
            }
        }
    }

    /** The screen stopped. */
    fun onStop() {
        viewModelScope.launch { persistNow() }
    }

    /** Flushes the draft immediately, then runs [onDone]. */
    fun leave(onDone: () -> Unit) {
        viewModelScope.launch {
            persistNow()
            onDone()
        }
    }

    /** Retry affordance for the couldn't-save indicator. */
    fun retrySave() {
        viewModelScope.launch { persistNow() }
    }

    fun consumeMessage() {
        _ui.update { it.copy(message = null) }
    }

    // ---- text editing ------------------------------------------------------

    fun updateTitle(value: String) {
        val d = draft ?: return
        draft = d.copy(title = value)
        publish()
        scheduleSave()
    }

    fun updateBody(value: String) {
        val d = draft ?: return
        draft = d.copy(body = value)
        publish()
        scheduleSave()
    }

    // ---- note chrome ---------------------------------------------------------

    fun togglePin() {
        val d = draft ?: return
        draft = d.copy(pinned = !d.pinned, editedAt = clock.now())
        publish()
        // The pin toggle is saved right away.
        viewModelScope.launch { persistNow() }
    }

    fun setColor(color: NoteColor) {
        val d = draft ?: return
        draft = d.copy(color = color, editedAt = clock.now())
        publish()
        scheduleSave()
    }

    fun setReminder(triggerAt: Instant, notificationsGranted: Boolean) {
        val d = draft ?: return
        val reminder = Reminder(triggerAt, false)
        draft = d.copy(reminder = reminder, editedAt = clock.now())
        publish()
        viewModelScope.launch {
            persistNow()
            // A note that stayed empty is never written, so no reminder is scheduled for it.
            if (persisted) reminderScheduler.schedule(d.id, triggerAt)
            if (!notificationsGranted) emit(EditorMessage.NotificationsOff)
        }
    }

    fun clearReminder() {
        val d = draft ?: return
        draft = d.copy(reminder = null, editedAt = clock.now())
        publish()
        viewModelScope.launch {
            // The reminder is cancelled before saving, so it stays cancelled even if the save
            // finds the note empty and deletes it.
            reminderScheduler.cancel(d.id)
            persistNow()
        }
    }

    fun archiveAndLeave(onDone: () -> Unit) {
        if (draft == null) return onDone()
        viewModelScope.launch {
            // An empty note is never archived: saving it discards it instead.
            if (isNoteEmpty(prepareForSave())) {
                persistNow()
                onDone()
                return@launch
            }
            persistNow()
            if (!persisted) return@launch onDone()
            val now = clock.now()
            val current = draft!!
            // The flag is flipped, so the same action unarchives a note that is already archived.
            val archived = !current.archived
            draft = current.copy(archived = archived, editedAt = now)
            // Only the flags are written here, not the whole note. suppressPersist then stops any
            // later full save.
            notes.updateFlags(current.id, archived = archived, editedAt = now)
            suppressPersist = true // no further saves after leaving
            onDone()
        }
    }

    fun deleteAndLeave(onDone: () -> Unit) {
        val d = draft ?: return onDone()
        viewModelScope.launch {
            if (isNoteEmpty(prepareForSave())) {
                persistNow()
                onDone()
                return@launch
            }
            persistNow()
            // Only a stored note is soft-deleted. persisted is cleared afterwards, and
            // suppressPersist blocks any save that would bring it back.
            if (persisted) notes.softDelete(d.id, clock.now())
            suppressPersist = true
            persisted = false
            onDone()
        }
    }

    fun makeCopy() {
        val d = draft ?: return
        viewModelScope.launch {
            persistNow()
            // The copy is taken from the note just written, so it includes the latest edits; an
            // empty note is never copied.
            if (persisted) copyNote(d.id)
        }
    }

    /** Share text assembled from the draft (title, then body or non-blank items). */
    fun sharePayload(): String {
        val d = draft ?: return ""
        val body = if (isList) {
            d.items.filter { it.text.isNotBlank() }.joinToString("\n") { it.text }
        } else {
            d.body
        }
        // Blank parts are dropped. For example, title "A" with a blank body gives "A", and a title
        // plus items "x" and "y" gives "A\nx\ny".
        return listOf(d.title, body).filter { it.isNotBlank() }.joinToString("\n")
    }

    // ---- checklist overflow --------------------------------------------------

    fun toggleHideChecked() {
        val d = draft ?: return
        draft = d.copy(hideChecked = !d.hideChecked, editedAt = clock.now())
        publish()
        scheduleSave()
    }

    /** Switches the draft to a checklist; if it already is one, adds an item. */
    fun convertToList() {
        val d = draft ?: return
        if (isList) {
            addItem()
            return
        }
        var converted = convertNoteType.toList(d)
        isList = true
        // A conversion that yields no items still gets one blank row, and focus goes to the last
        // row.
        if (converted.items.isEmpty()) converted = converted.copy(items = listOf(emptyItem(0)))
        draft = converted
        focusItemId = converted.items.lastOrNull()?.id
        publish()
        scheduleSave()
    }

    /** Switches a checklist draft back to text. */
    fun convertToText() {
        val d = draft ?: return
        if (!isList) return
        draft = convertNoteType.toText(d)
        isList = false
        focusItemId = null
        publish()
        scheduleSave()
    }

    // ---- checklist item editing (list mode) ------------------------------------

    fun addItem() {
        val d = draft ?: return
        isList = true
        // The new row is appended at position size and no save is scheduled, since blank rows are
        // stripped on save anyway.
        val item = emptyItem(d.items.size)
        draft = d.copy(items = d.items + item)
        focusItemId = item.id
        publish()
    }

    fun updateItemText(id: String, text: String) {
        val d = draft ?: return
        draft = d.copy(items = d.items.map { if (it.id == id) it.copy(text = text) else it })
        publish()
        scheduleSave()
    }

    fun toggleItem(id: String) {
        val d = draft ?: return
        draft = d.copy(
            items = d.items.map { if (it.id == id) it.copy(checked = !it.checked) else it },
            editedAt = clock.now(),
        )
        publish()
        scheduleSave()
    }

    /** Drops the item and renumbers the remaining positions. */
    fun removeItem(id: String) {
        val d = draft ?: return
        // Positions are renumbered densely. Removing the middle of 0, 1, 2 leaves 0, 1.
        val remaining = d.items.filterNot { it.id == id }
            .mapIndexed { index, item -> item.copy(position = index) }
        draft = d.copy(
            // Removing the last item leaves one blank item.
            items = remaining.ifEmpty { listOf(emptyItem(0)) },
            editedAt = clock.now(),
        )
        isList = true
        publish()
        scheduleSave()
    }

    // ---- labels ------------------------------------------------------------------

    fun toggleLabelId(id: String) {
        // An id missing from the loaded catalogue is ignored.
        val label = _ui.value.allLabels.firstOrNull { it.id == id } ?: return
        toggleLabel(label)
    }

    fun toggleLabel(label: Label) {
        val d = draft ?: return
        // Membership is decided by id, so a label object with changed fields still toggles the
        // same entry.
        val has = d.labels.any { it.id == label.id }
        val next = if (has) d.labels.filterNot { it.id == label.id } else d.labels + label
        draft = d.copy(labels = next, editedAt = clock.now())
        publish()
        scheduleSave()
    }

    /**
     * Create-and-apply: a new label is created and toggled on here; for a
     * case-insensitive duplicate the existing label is toggled instead; at the
     * label limit a "Label limit" message is shown; a blank name does nothing.
     */
    fun createAndToggleLabel(name: String) {
        if (draft == null) return
        viewModelScope.launch {
            when (val result = labels.create(name)) {
                is CreateLabelResult.Created -> toggleLabel(result.label)
                CreateLabelResult.DuplicateName -> {
                    val existing = _ui.value.allLabels.firstOrNull {
                        // The duplicate is looked up in the loaded catalogue using the trimmed
                        // name, ignoring case. If the catalogue has not loaded yet, nothing is
                        // toggled.
                        it.name.equals(name.trim(), ignoreCase = true)
                    }
                    if (existing != null) toggleLabel(existing)
                }
                CreateLabelResult.LimitReached -> emit(EditorMessage.LabelLimit)
                CreateLabelResult.EmptyName -> Unit
            }
        }
    }

    // ---- attachments: images ---------------------------------------------------

    fun importImages(uris: List<Uri>) {
        val d = draft ?: return
        if (uris.isEmpty()) return
        viewModelScope.launch {
            try {
                // New images are numbered after the highest sortOrder already present. Orders 0
                // and 2 give a start of 3; no attachments gives 0.
                val start = (d.attachments.maxOfOrNull { it.sortOrder } ?: -1) + 1
                val attachments = imageImporter.copyAll(uris, d.id, start)
                // The draft is re-read after the suspending copy so edits made during the import
                // are kept.
                val current = draft!!
                draft = current.copy(attachments = current.attachments + attachments, editedAt = clock.now())
                publish()
                // Persist immediately so the images are saved without further input.
                persistNow()
            } catch (_: Exception) {
                emit(EditorMessage.ImageFailed)
            }
        }
    }

    fun removeAttachment(id: String) {
        val d = draft ?: return
        draft = d.copy(
            attachments = d.attachments.filterNot { it.id == id },
            editedAt = clock.now(),
        )
        // Removing the attachment that is loaded in the player releases it and resets the playback
        // state.
        if (_ui.value.playingAttachmentId == id) {
            audioPlayer.release()
            _ui.update {
                it.copy(
                    playingAttachmentId = null,
                    playbackPositionMs = 0,
                    playbackDurationMs = 0,
                    isPlaying = false,
                )
            }
        }
        publish()
        viewModelScope.launch { persistNow() }
    }

    fun absolutePath(attachment: Attachment): String =
        attachmentStore.absolutePath(attachment.relativePath)

    // ---- attachments: voice notes ------------------------------------------------

    fun togglePlayback(attachment: Attachment) {
        // Tapping the loaded attachment pauses or resumes it. Any other attachment restarts
        // playback from 0.
        if (_ui.value.playingAttachmentId == attachment.id) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause()
                _ui.update { it.copy(isPlaying = false) }
                playbackJob?.cancel()
            } else {
                audioPlayer.resume()
                _ui.update { it.copy(isPlaying = true) }
                startPlaybackTicker()
            }
            return
        }
        try {
            audioPlayer.play(absolutePath(attachment))
        } catch (_: Exception) {
            // A missing or unreadable clip plays nothing: its player is freed, and whatever played
            // before has stopped.
            audioPlayer.release()
            _ui.update { it.copy(playingAttachmentId = null, isPlaying = false) }
            return
        }
        _ui.update {
            it.copy(
                playingAttachmentId = attachment.id,
                playbackPositionMs = 0,
                playbackDurationMs = audioPlayer.getDurationMs().coerceAtLeast(attachment.durationMs?.toInt() ?: 0),
                isPlaying = true,
            )
        }
        startPlaybackTicker()
    }

    fun seekPlayback(positionMs: Int) {
        audioPlayer.seekTo(positionMs)
        _ui.update { it.copy(playbackPositionMs = positionMs) }
    }

    fun startRecording() {
        // Starting while a recording is running is ignored.
        if (audioRecorder.isRecording) return
        audioRecorder.start()
            .onSuccess { file ->
                recordFile = file
                recordDurationMs = 0
                _ui.update { it.copy(isRecording = true, recordElapsedMs = 0, canSaveRecording = false) }
                recordTicker?.cancel()
                recordTicker = viewModelScope.launch {
                    // The ticker samples the elapsed time every 200 ms and ends by itself once the
                    // recorder stops.
                    while (isActive && audioRecorder.isRecording) {
                        val elapsed = audioRecorder.elapsedMs()
                        _ui.update { it.copy(recordElapsedMs = elapsed) }
                        delay(200)
                    }
                }
            }
            .onFailure { emit(EditorMessage.CouldntRecord) }
    }

    /**
     * Stops the recording; it can only be saved once it is at least
     * 1000 ms long.
     */
    fun stopRecording() {
        if (!audioRecorder.isRecording) return
        val elapsed = audioRecorder.elapsedMs() // sampled before stopping
        recordTicker?.cancel()
        audioRecorder.stop()
            .onSuccess { file ->
                recordFile = file
                recordDurationMs = elapsed
                _ui.update {
                    it.copy(
                        isRecording = false,
                        recordElapsedMs = elapsed,
                        canSaveRecording = elapsed >= AudioRecorder.MIN_DURATION_MS,
                    )
                }
            }
            .onFailure {
                recordFile = null
                recordDurationMs = 0
                _ui.update { it.copy(isRecording = false, recordElapsedMs = 0, canSaveRecording = false) }
                // A failed stop under 1000 ms is treated as a discarded tap and shows no message.
                if (elapsed >= AudioRecorder.MIN_DURATION_MS) emit(EditorMessage.CouldntRecord)
            }
    }

    /** "Save recording": add the current recording as a voice-note attachment. */
    fun saveRecording() {
        val d = draft ?: return
        viewModelScope.launch {
            // stopRecording is synchronous, so recordFile and recordDurationMs already hold the
            // stopped recording when read next.
            if (audioRecorder.isRecording) stopRecording()
            val file = recordFile
            val durationMs = recordDurationMs
            // Missing or too short recordings are not saved.
            if (file == null || durationMs < AudioRecorder.MIN_DURATION_MS) return@launch
            try {
                // The attachment goes after the highest existing sortOrder, or at 0 if there are
                // none.
                val sortOrder = (d.attachments.maxOfOrNull { it.sortOrder } ?: -1) + 1
                val attachment = audioRecorder.persist(d.id, file, durationMs, sortOrder)
                val current = draft!!
                draft = current.copy(attachments = current.attachments + attachment, editedAt = clock.now())
                resetRecordState()
                publish()
                persistNow()
            } catch (_: Exception) {
                emit(EditorMessage.CouldntRecord)
            }
        }
    }

    fun cancelRecording() {
        recordTicker?.cancel()
        // A running recording is discarded by the recorder. A recording that was already stopped
        // but not saved is deleted here.
        if (audioRecorder.isRecording) audioRecorder.cancel() else recordFile?.delete()
        resetRecordState()
    }

    override fun onCleared() {
        // Flush whatever was typed even if no stop callback fires.
        saveJob?.cancel()
        playbackJob?.cancel()
        recordTicker?.cancel()
        audioPlayer.release()
        if (audioRecorder.isRecording) audioRecorder.cancel()
        // viewModelScope is already cancelled by the time onCleared runs, so the final save gets a
        // scope of its own, off the main thread: blocking here would deadlock when a save begun by
        // onStop still holds the mutex and must resume on the main thread to release it.
        CoroutineScope(Dispatchers.IO).launch { persistNow() }
        super.onCleared()
    }

    // ---- internals -----------------------------------------------------------------

    private fun startPlaybackTicker() {
        playbackJob?.cancel()
        playbackJob = viewModelScope.launch {
            // Sampling every 100 ms. coerceAtLeast keeps the largest duration seen, so the shown
            // length never shrinks while playing.
            while (isActive && audioPlayer.isPlaying()) {
                _ui.update {
                    it.copy(
                        playbackPositionMs = audioPlayer.getPositionMs(),
                        playbackDurationMs = audioPlayer.getDurationMs().coerceAtLeast(it.playbackDurationMs),
                        isPlaying = true,
                    )
                }
                delay(100)
            }
        }
    }

    private fun resetRecordState() {
        recordFile = null
        recordDurationMs = 0
        _ui.update { it.copy(isRecording = false, recordElapsedMs = 0, canSaveRecording = false) }
    }

    private fun scheduleSave() {
        // Each edit restarts the timer. With the default 400 ms, typing a key every 100 ms writes
        // once, 400 ms after the last key.
        saveJob?.cancel()
        saveJob = viewModelScope.launch {
            delay(debounceMs)
            // No longer pending: persistNow cancels a pending save, which would otherwise be this one.
            saveJob = null
            persistNow()
        }
    }

    /**
     * Writes the draft through the repository, serialized by [mutex]. An empty
     * draft is never written: an existing note that was emptied is deleted
     * rather than left behind as a blank entry.
     */
    private suspend fun persistNow() {
        // Any pending debounced save is cancelled first so it cannot write the same draft again
        // right after this one. The mutex then keeps overlapping callers (debounce, onStop, leave,
        // onCleared) from interleaving their repository writes.
        saveJob?.cancel()
        mutex.withLock {
            // Once set by archive or delete, every later save is skipped, so onStop or onCleared
            // cannot write the note back after it was archived or removed.
            if (suppressPersist || draft == null) return
            val note = prepareForSave()
            if (isNoteEmpty(note)) {
                // Emptying a note that was already written removes its row, and persisted drops to
                // false so the next non-empty save inserts it again with a fresh createdAt.
                if (persisted) {
                    notes.hardDelete(note.id)
                    persisted = false
                }
                return
            }
            try {
                val now = clock.now()
                val toSave = if (persisted) {
                    note.copy(editedAt = now)
                } else {
                    note.copy(createdAt = now, editedAt = now)
                }
                notes.upsert(toSave)
                // Keep the saved timestamps on the draft.
                draft = draft!!.copy(createdAt = toSave.createdAt, editedAt = toSave.editedAt)
                persisted = true
                _ui.update { it.copy(saveFailed = false) }
                publish()
            } catch (_: Exception) {
                _ui.update { it.copy(saveFailed = true, message = EditorMessage.CouldntSave) }
            }
        }
    }

    /**
     * Checklist sanitisation on save: non-blank items keep their order and get
     * normalised `position`s; blank rows are dropped; a Text note carries no
     * items. The in-memory draft keeps blank rows so the user can keep typing.
     */
    private fun prepareForSave(): Note {
        val d = draft!!
        // Blank rows are dropped and the rest renumbered. Items "a", " ", "b" save as "a"@0 and
        // "b"@1.
        return if (isList) {
            val cleaned = d.items.filter { it.text.isNotBlank() }
                .mapIndexed { index, item -> item.copy(position = index) }
            d.copy(items = cleaned)
        } else {
            d.copy(items = emptyList())
        }
    }

    private fun publish() {
        val d = draft ?: return
        // isList and focusItemId are pushed together with the draft so the screen never sees them
        // out of step.
        _ui.update { it.copy(draft = d, isList = isList, focusItemId = focusItemId) }
    }

    internal fun emit(message: EditorMessage) {
        _ui.update { it.copy(message = message) }
    }

    private fun emptyItem(position: Int) = ChecklistItem(
        id = UUID.randomUUID().toString(),
        text = "",
        checked = false,
        position = position,
    )

    companion object {
        const val SAVE_DEBOUNCE_MS = 400L
    }
}

/**
 * Snapshot of the editor's UI state.
 *
 * @property isList true while the draft is shown as a checklist.
 * @property allLabels the app-wide label catalogue for the label picker; the
 *   checked set is [draft].labels.
 * @property saveFailed the "couldn't save" indicator (distinct from
 *   [message]) — shown until a save succeeds.
 * @property message a one-shot feedback event. Cleared via
 *   `EditorViewModel.consumeMessage()`.
 */
data class EditorUiState(
    val draft: Note? = null,
    val isList: Boolean = false,
    /** Auto-focus target for a freshly added/converted checklist item. */
    val focusItemId: String? = null,
    val allLabels: List<Label> = emptyList(),
    val message: EditorMessage? = null,
    val saveFailed: Boolean = false,
    val playingAttachmentId: String? = null,
    val playbackPositionMs: Int = 0,
    val playbackDurationMs: Int = 0,
    val isPlaying: Boolean = false,
    val isRecording: Boolean = false,
    val recordElapsedMs: Long = 0,
    /** Set by a "Stop"; the recording may only be saved once it is ≥ 1000 ms. */
    val canSaveRecording: Boolean = false,
)
