/*
 * Passes each new body string straight to the view model's updateBody.
 */
package com.zalvazo.app.ui.editor

internal class UpdateBodyAction(
    private val viewModel: EditorViewModel,
) : (String) -> Unit {
    override fun invoke(
        body: String
    ) {
        viewModel.updateBody(body)
    }
}
