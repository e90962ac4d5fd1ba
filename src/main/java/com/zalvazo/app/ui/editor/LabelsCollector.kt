/*
 * Copies each label list a flow emits into the editor view model's UI state as allLabels, leaving
 * other fields unchanged.
 */
package com.zalvazo.app.ui.editor

import com.zalvazo.app.domain.model.Label
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LabelsCollector(private val viewModel: EditorViewModel) : FlowCollector<List<Label>> {
    /**
     * The update call retries its copy if the state changes concurrently, so no other field update
     * is lost.
     */
    override suspend fun emit(value: List<Label>) = viewModel._ui.update { it.copy(allLabels = value) }
}
