/*
 * Holds the state of a freehand drawing screen and turns the finished drawing into an image
 * attachment on a note. Touch callbacks build the in-progress stroke through beginStroke,
 * appendStroke and endStroke, and each of them writes an immutable copy of DrawingUiState into one
 * flow that the UI observes. start is meant to run first, since it fixes which note and which
 * attachment save will target. save rasterizes the committed strokes plus any unfinished one,
 * hands the bitmap to the exporter, then upserts either the existing note or a new one.
 */
package com.zalvazo.app.ui.drawing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.domain.model.NoteColor
import com.zalvazo.app.domain.repo.NoteRepository
import com.zalvazo.app.domain.time.Clock
import com.zalvazo.app.media.DrawingExporter
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class DrawingViewModel @Inject constructor(
    private val notes: NoteRepository,
    private val exporter: DrawingExporter,
    private val clock: Clock
) : ViewModel() {

    /**
     * Every mutation goes through update, which applies the lambda atomically to the current
     * value, so concurrent callers do not overwrite each other's changes.
     */
    private val _ui = MutableStateFlow(DrawingUiState())
    val uiState: StateFlow<DrawingUiState> = _ui.asStateFlow()

    private var noteId: String? = null
    private var replaceAttachmentId: String? = null
    /**
     * Once start has run, later calls are ignored, so the target note and the attachment to
     * replace cannot change afterwards.
     */
    private var started = false

    fun start(noteId: String?, replaceAttachmentId: String?) {
        if (started) return
        started = true
        this.noteId = noteId
        this.replaceAttachmentId = replaceAttachmentId
        if (noteId != null) {
            viewModelScope.launch {
                // Only the note's color is copied; if no note has this id, the state keeps its
                // default color.
                notes.getById(noteId)?.let { note -> _ui.update { it.copy(noteColor = note.color) } }
            }
        }
    }

    fun onCanvasSize(width: Int, height: Int) = _ui.update {
        it.copy(canvasWidth = width, canvasHeight = height)
    }

    fun setStrokeWidth(dp: Float) = _ui.update { it.copy(strokeWidthDp = dp) }

    fun setInk(ink: DrawInk) = _ui.update { it.copy(ink = ink) }

    /**
     * Starting a stroke replaces any unfinished current stroke without committing it; the width
     * here is in pixels, not the dp value held in strokeWidthDp.
     */
    fun beginStroke(x: Float, y: Float, widthPx: Float, colorArgb: Int) = _ui.update {
        it.copy(current = DrawStroke(listOf(DrawPoint(x, y)), colorArgb, widthPx))
    }

    /**
     * Points that arrive when no stroke is in progress are dropped and the state is returned
     * unchanged.
     */
    fun appendStroke(x: Float, y: Float) = _ui.update { state ->
        val current = state.current ?: return@update state
        state.copy(current = current.copy(points = current.points + DrawPoint(x, y)))
    }

    fun endStroke() = _ui.update { state ->
        val current = state.current ?: return@update state
        state.copy(strokes = state.strokes + current, current = null)
    }

    /**
     * Undo first discards an unfinished stroke, and only removes the last committed stroke when
     * none is in progress; on an empty list dropLast returns an empty list.
     */
    fun undo() = _ui.update { state ->
        if (state.current != null) state.copy(current = null) else state.copy(strokes = state.strokes.dropLast(1))
    }

    fun clear() = _ui.update { it.copy(strokes = emptyList(), current = null) }

    fun requestClose(onSilentCancel: () -> Unit) {
        val state = _ui.value
        // An empty canvas closes without asking; otherwise the discard dialog flag is raised
        // instead.
        if (state.strokes.isEmpty() && state.current == null) onSilentCancel()
        else _ui.update { it.copy(showDiscard = true) }
    }

    fun dismissDiscard() = _ui.update { it.copy(showDiscard = false) }

    /**
     * Renders the strokes onto a paper-colored bitmap, persists it (editing mode
     * replaces the old attachment), and reports the resulting note id.
     */
    fun save(paperArgb: Int, onFinished: (String?) -> Unit) {
        val state = _ui.value
        if (state.saving) return
        // When nothing is drawn, the current note id is reported as is, which is null when start
        // received no note.
        if (state.strokes.isEmpty() && state.current == null) {
            onFinished(noteId)
            return
        }
        viewModelScope.launch {
            _ui.update { it.copy(saving = true, saveFailed = false) }
            try {
                // The image is built from the snapshot read when save was called, so strokes added
                // after that are not included.
                val bitmap = renderBitmap(state, paperArgb)
                val id = noteId ?: UUID.randomUUID().toString()
                val existing = notes.getById(id)
                // Attachments with sortOrder 0 and 2 give order 3; a new note, or one with no
                // attachments, gives -1 + 1 = 0.
                val order = (existing?.attachments?.maxOfOrNull { it.sortOrder } ?: -1) + 1
                val attachment = exporter.flatten(bitmap, id, order)
                bitmap.recycle()
                val now = clock.now()
                val note = if (existing != null) {
                    // In edit mode the attachment whose id matches replaceAttachmentId is removed
                    // and the new one is appended at the end; if no id matches, this only appends.
                    val updated = replaceAttachmentId?.let { oldId ->
                        existing.attachments.filterNot { it.id == oldId } + attachment
                    } ?: (existing.attachments + attachment)
                    existing.copy(editedAt = now, attachments = updated)
                } else {
                    Note(
                        id = id, title = "", body = "", color = NoteColor.DEFAULT,
                        pinned = false, archived = false, deletedAt = null, hideChecked = false,
                        createdAt = now, editedAt = now, attachments = listOf(attachment)
                    )
                }
                notes.upsert(note)
                _ui.update { it.copy(saving = false) }
                onFinished(id)
            } catch (e: Exception) {
                _ui.update { it.copy(saving = false, saveFailed = true) }
            }
        }
    }

    private fun renderBitmap(state: DrawingUiState, paperArgb: Int): Bitmap {
        // A zero size, as before onCanvasSize has been called, becomes 1 because createBitmap
        // throws on non-positive dimensions.
        val width = state.canvasWidth.coerceAtLeast(1)
        val height = state.canvasHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(paperArgb)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
        (state.strokes + listOfNotNull(state.current)).forEach { stroke ->
            paint.color = stroke.colorArgb
            paint.strokeWidth = stroke.widthPx
            // A single-point stroke from a tap would draw nothing as a path, so it is drawn as a
            // filled circle of diameter widthPx, and then the stroke style is restored for the
            // strokes that follow.
            if (stroke.points.size == 1) {
                val p = stroke.points.first()
                paint.style = Paint.Style.FILL
                canvas.drawCircle(p.x, p.y, stroke.widthPx / 2f, paint)
                paint.style = Paint.Style.STROKE
            } else {
                val path = Path().apply {
                    stroke.points.forEachIndexed { i, p ->
                        if (i == 0) moveTo(p.x, p.y) else lineTo(p.x, p.y)
                    }
                }
                canvas.drawPath(path, paint)
            }
        }
        return bitmap
    }
}
