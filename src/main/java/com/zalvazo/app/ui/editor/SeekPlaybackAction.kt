/*
 * Forwards a playback seek position, in milliseconds, to the view model as an (Int) -> Unit
 * function.
 */
package com.zalvazo.app.ui.editor

internal class SeekPlaybackAction(
    private val viewModel: EditorViewModel,
) : (Int) -> Unit {
    override fun invoke(
        positionMs: Int
    ) {
        viewModel.seekPlayback(positionMs)
    }
}
