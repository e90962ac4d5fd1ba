/*
 * Forwards an item id and then its new text, in that order, to updateItemText.
 */
package com.zalvazo.app.ui.editor

internal class UpdateItemTextAction(
    private val viewModel: EditorViewModel,
) : (String, String) -> Unit {
    override fun invoke(
        id: String,
        text: String
    ) {
        viewModel.updateItemText(id, text)
    }
}
