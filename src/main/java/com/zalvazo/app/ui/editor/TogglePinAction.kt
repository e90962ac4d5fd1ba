/*
 * Wraps the view model's togglePin as a no-argument function for callbacks.
 */
package com.zalvazo.app.ui.editor

internal class TogglePinAction(
    private val viewModel: EditorViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.togglePin()
    }
}
