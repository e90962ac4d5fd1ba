/*
 * Forwards an item id string to the view model's toggleItem as a function.
 */
package com.zalvazo.app.ui.editor

internal class ToggleItemAction(
    private val viewModel: EditorViewModel,
) : (String) -> Unit {
    override fun invoke(
        id: String
    ) {
        viewModel.toggleItem(id)
    }
}
