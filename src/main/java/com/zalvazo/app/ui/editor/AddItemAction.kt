/*
 * Adapts the view model's addItem call into a no-argument function for callbacks.
 */
package com.zalvazo.app.ui.editor

internal class AddItemAction(
    private val viewModel: EditorViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.addItem()
    }
}
