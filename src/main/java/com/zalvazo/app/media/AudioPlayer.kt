package com.zalvazo.app.media

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject

/** Thin MediaPlayer wrapper. */
class AudioPlayer @Inject constructor(@ApplicationContext private val context: Context) {

    private var player: MediaPlayer? = null

    /** Invoked when the current track plays to its end. */
    var onCompletion: (() -> Unit)? = null

    fun play(absolutePath: String) {
        // Any previous player is freed first, so a wrapper holds at most one MediaPlayer.
        release()
        // Held before it is set up, so a player whose source fails to load is still freed by
        // release().
        MediaPlayer().also { player = it }.apply {
            setDataSource(context, Uri.fromFile(File(absolutePath)))
            setOnCompletionListener { onCompletion?.invoke() }
            // This blocks until the file is ready. If it throws, the exception reaches the caller.
            prepare()
            start()
        }
    }

    fun pause() {
        player?.takeIf { it.isPlaying }?.pause()
    }

    fun resume() {
        player?.takeIf { !it.isPlaying }?.start()
    }

    fun isPlaying(): Boolean = player?.isPlaying == true

    fun getDurationMs(): Int = player?.duration ?: 0

    fun getPositionMs(): Int = player?.currentPosition ?: 0

    fun seekTo(positionMs: Int) {
        player?.seekTo(positionMs)
    }

    fun release() {
        // Failures in reset or release are swallowed so player is always cleared.
        runCatching {
            player?.apply {
                reset()
                release()
            }
        }
        player = null
    }
}
