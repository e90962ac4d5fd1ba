package com.zalvazo.app.ui.viewer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvazo.app.domain.model.Attachment
import com.zalvazo.app.domain.model.AttachmentKind
import com.zalvazo.app.domain.repo.AttachmentStore
import com.zalvazo.app.domain.repo.NoteRepository
import com.zalvazo.app.domain.time.Clock
import com.zalvazo.app.domain.usecase.IsNoteEmpty
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Loads a note's image/drawing attachments for the fullscreen viewer, decoding each bitmap
 * into memory, and handles attachment deletion (removing an attachment so that the note becomes
 * empty deletes the note).
 */
@HiltViewModel
class MediaViewerViewModel @Inject constructor(
    private val notes: NoteRepository,
    private val store: AttachmentStore,
    private val isNoteEmpty: IsNoteEmpty,
    private val clock: Clock,
) : ViewModel() {

    private val _ui = MutableStateFlow(MediaViewerUiState())
    val uiState: StateFlow<MediaViewerUiState> = _ui.asStateFlow()

    private var noteId: String = ""
    private var started = false

    fun start(noteId: String, attachmentId: String) {
        // Only the first call takes effect, so later calls with other ids are ignored for this
        // ViewModel's lifetime.
        if (started) return
        started = true
        this.noteId = noteId

        viewModelScope.launch {
            val note = notes.getById(noteId)
            val list = note?.attachments
                ?.filter { it.kind == AttachmentKind.IMAGE || it.kind == AttachmentKind.DRAWING }
                ?.sortedBy { it.sortOrder }
                .orEmpty()
            // indexOfFirst gives -1 when the id is absent, so the viewer then opens at the first
            // item.
            val initialIndex = list.indexOfFirst { it.id == attachmentId }.coerceAtLeast(0)
            _ui.update {
                // Published before any decoding, so the UI can page through attachments while
                // their bitmaps are still missing.
                it.copy(attachments = list, initialIndex = initialIndex, ready = true, empty = list.isEmpty())
            }
            // Decode each bitmap off the main thread, one at a time, publishing as they arrive.
            for (attachment in list) {
                val bitmap = withContext(Dispatchers.IO) {
                    decode(store.absolutePath(attachment.relativePath))
                }
                if (bitmap != null) {
                    _ui.update { it.copy(bitmaps = it.bitmaps + (attachment.id to bitmap)) }
                }
            }
        }
    }

    fun delete(attachmentId: String, onEmpty: () -> Unit) {
        viewModelScope.launch {
            val note = notes.getById(noteId) ?: return@launch
            // Filters every attachment of the note, not only the viewable ones, so other kinds are
            // kept.
            val remaining = note.attachments.filter { it.id != attachmentId }
            val updated = note.copy(editedAt = clock.now(), attachments = remaining)
            if (isNoteEmpty(updated)) {
                notes.hardDelete(note.id)
                onEmpty()
            } else {
                notes.upsert(updated)
                val newList = _ui.value.attachments.filter { it.id != attachmentId }
                _ui.update { it.copy(attachments = newList, empty = newList.isEmpty()) }
                // The note can survive holding only non-viewable attachments; the viewer still
                // closes (through `empty`) when nothing is left to show.
            }
        }
    }

    fun absolutePath(attachment: Attachment): String = store.absolutePath(attachment.relativePath)

    override fun onCleared() {
        // Bitmaps are recycled here, so nothing may draw them after the ViewModel is cleared.
        _ui.value.bitmaps.values.forEach { it.recycle() }
        super.onCleared()
    }

    /**
     * Decodes a bitmap downsampled by a power of two toward 2048x2048 to bound memory,
     * retrying with a sample size of 4 when memory runs out.
     */
    private fun decode(path: String): Bitmap? {
        // First pass: bounds only to compute the sample size.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // Fills only outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, bounds)
        val sample = sampleSize(bounds.outWidth, bounds.outHeight, 2048, 2048)
        val opts = BitmapFactory.Options().apply { inSampleSize = sample }
        return try {
            BitmapFactory.decodeFile(path, opts)
        } catch (e: OutOfMemoryError) {
            BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = 4 })
        }
    }

    private fun sampleSize(width: Int, height: Int, reqWidth: Int, reqHeight: Int): Int {
        var size = 1
        var w = width
        var h = height
        // Halves only while both halved sides stay at or above the target; 8000x6000 gives 2
        // (4000x3000), while 3000x3000 gives 1.
        while (w / 2 >= reqWidth && h / 2 >= reqHeight) {
            w /= 2; h /= 2; size *= 2
        }
        return size.coerceAtLeast(1)
    }

}
