package com.zalvazo.app.media

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import android.os.SystemClock
import com.zalvazo.app.domain.model.Attachment
import com.zalvazo.app.domain.model.AttachmentKind
import com.zalvazo.app.domain.repo.AttachmentStore
import com.zalvazo.app.domain.time.Clock
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Microphone capture to an `m4a` (AAC in MP4) container via [MediaRecorder]. The
 * context-taking constructor is API 31+ and is gated below.
 */
class AudioRecorder @Inject constructor(
    @ApplicationContext private val context: Context,
    private val store: AttachmentStore,
    private val clock: Clock,
) {
    private var recorder: MediaRecorder? = null
    private var outputFile: File? = null
    private var startedAtElapsed: Long = 0L
    private val mutex = Mutex()

    /** Called once the [MAX_DURATION_MS] cap is hit so the UI can stop the session. */
    var onLimitReached: (() -> Unit)? = null

    val isRecording: Boolean get() = recorder != null

    fun elapsedMs(): Long = if (recorder != null && startedAtElapsed != 0L) {
        SystemClock.elapsedRealtime() - startedAtElapsed
    } else {
        0L
    }

    /**
     * Starts capturing to [destination] (a fresh cache file by default). Returns the file being
     * written.
     */
    fun start(destination: File = createTempFile()): Result<File> {
        // Only one capture at a time. A second start() fails rather than replacing the active
        // recorder.
        if (recorder != null) return Result.failure(IllegalStateException("Already recording"))
        destination.parentFile?.mkdirs()
        var r: MediaRecorder? = null
        return try {
            r = createRecorder()
            r.setAudioSource(MediaRecorder.AudioSource.MIC)
            // MediaRecorder needs this order: source, then output format, then encoder and its
            // settings, and prepare() before start().
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            r.setAudioEncodingBitRate(BIT_RATE)
            r.setAudioSamplingRate(SAMPLE_RATE)
            r.setOutputFile(destination.absolutePath)
            // 300,000 ms fits in an Int, so the conversion cannot overflow.
            r.setMaxDuration(MAX_DURATION_MS.toInt())
            r.setOnInfoListener { _, what, _ ->
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    onLimitReached?.invoke()
                }
            }
            r.prepare()
            r.start()
            // These fields are set only after start() succeeds, so a failed start leaves
            // isRecording false.
            recorder = r
            outputFile = destination
            startedAtElapsed = SystemClock.elapsedRealtime()
            Result.success(destination)
        } catch (e: IOException) {
            // The recorder isn't held yet: hand it to releaseRecorder so its native side is freed.
            recorder = r
            releaseRecorder()
            // Removes any partial output, so a failed start leaves no stray file behind.
            destination.delete()
            Result.failure(e)
        } catch (e: RuntimeException) {
            // MediaRecorder throws IllegalState / RuntimeException on bad prepare().
            recorder = r
            releaseRecorder()
            destination.delete()
            Result.failure(e)
        }
    }

    /**
     * Stops the in-flight capture. Returns the recorded file, or a failure if too short / nothing
     * was recorded — a too-short file is deleted.
     */
    fun stop(): Result<File> {
        // Read the file and elapsed time before the fields are cleared below. elapsedMs() returns
        // 0 once recorder is null.
        val file = outputFile
        val elapsed = elapsedMs()
        return try {
            recorder?.apply {
                stop()
                reset()
                release()
            }
            recorder = null
            startedAtElapsed = 0L
            outputFile = null
            when {
                file == null || !file.exists() -> Result.failure(IllegalStateException("No recording"))
                // For example, a stop after 800 ms is below 1,000 ms, so the file is deleted and a
                // failure is returned.
                elapsed < MIN_DURATION_MS -> {
                    file.delete()
                    Result.failure(IllegalStateException("Recording too short"))
                }
                else -> Result.success(file)
            }
        } catch (e: RuntimeException) {
            // stop() throws if it never got a valid sample — e.g. stopped immediately. Discard.
            releaseRecorder()
            file?.delete()
            Result.failure(e)
        }
    }

    /** Abandons a capture already in flight and removes the partial file. */
    fun cancel() {
        // When nothing is recording, every step here is a no-op.
        releaseRecorder()
        outputFile?.delete()
        outputFile = null
        startedAtElapsed = 0L
    }

    /**
     * Copies the finished [tempFile] into the store for [noteId] and returns the [Attachment]
     * for it. The temp file is deleted once copied.
     */
    suspend fun persist(
        noteId: String,
        tempFile: File,
        durationMs: Long,
        sortOrder: Int = 0,
    ): Attachment = mutex.withLock {
        // A fresh id for each call, so every persisted clip gets its own stored file.
        val attachmentId = UUID.randomUUID().toString()
        val relativePath = store.copyFromAbsolutePath(
            noteId = noteId,
            attachmentId = attachmentId,
            extension = EXTENSION,
            absolutePath = tempFile.absolutePath,
        )
        // Runs only if the copy returned without throwing. Otherwise the temp file stays in place.
        tempFile.delete()
        Attachment(
            id = attachmentId,
            kind = AttachmentKind.AUDIO,
            relativePath = relativePath,
            mimeType = MIME,
            durationMs = durationMs,
            sortOrder = sortOrder,
            createdAt = clock.now(),
        )
    }

    private fun createRecorder(): MediaRecorder =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else {
            @Suppress("DEPRECATION")
            MediaRecorder()
        }

    private fun releaseRecorder() {
        // Errors from reset()/release() are swallowed so that recorder is always cleared
        // afterwards.
        recorder?.runCatching {
            reset()
            release()
        }
        recorder = null
    }

    fun createTempFile(): File {
        // mkdirs() also returns false when the directory already exists, so its result is not
        // checked.
        val dir = File(context.cacheDir, CAPTURE_DIR).apply { mkdirs() }
        return File(dir, "audio_${UUID.randomUUID()}.$EXTENSION")
    }

    companion object {
        const val MIME = "audio/mp4"
        const val EXTENSION = "m4a"
        private const val CAPTURE_DIR = "capture"
        /**
         * 128 kbps AAC at 44.1 kHz.
         */
        private const val BIT_RATE = 128_000
        private const val SAMPLE_RATE = 44_100

        /** Recordings shorter than this are discarded on [stop]. */
        const val MIN_DURATION_MS = 1_000L

        /** Auto-stop cap: 5 minutes. */
        const val MAX_DURATION_MS = 5 * 60 * 1_000L
    }
}
