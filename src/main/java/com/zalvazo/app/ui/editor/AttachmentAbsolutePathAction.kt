/*
 * Wraps EditorViewModel.absolutePath as an (Attachment) -> String? function, so callers need only
 * the function type and not the view model.
 */
package com.zalvazo.app.ui.editor

import com.zalvazo.app.domain.model.Attachment

/**
 * Passes the view model's result through.
 */
internal class AttachmentAbsolutePathAction(
    private val viewModel: EditorViewModel,
) : (Attachment) -> String? {
    override fun invoke(
        attachment: Attachment
    ) = viewModel.absolutePath(attachment)
}
