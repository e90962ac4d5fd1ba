/*
 * Passes each new title string straight to the view model's updateTitle.
 */
package com.zalvazo.app.ui.editor

internal class UpdateTitleAction(
    private val viewModel: EditorViewModel,
) : (String) -> Unit {
    override fun invoke(
        title: String
    ) {
        viewModel.updateTitle(title)
    }
}
