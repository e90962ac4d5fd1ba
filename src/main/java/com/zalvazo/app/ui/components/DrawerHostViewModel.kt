/*
 * Merges the repository's observed label list with local drawer extras into a single state flow
 * for the drawer UI. The create methods only change the extras. createLabel sends the name to the
 * repository and turns its result into either a closed input or an error string id. New labels
 * reach the list through the observed stream, not through createLabel.
 */
package com.zalvazo.app.ui.components

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvazo.app.R
import com.zalvazo.app.domain.model.CreateLabelResult
import com.zalvazo.app.domain.repo.LabelRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Backs the drawer label list and the new-label creation field.
 */
@HiltViewModel
class DrawerHostViewModel
@Inject
constructor(
    private val labels: LabelRepository,
) : ViewModel() {

    // Holds UI-only fields the repository stream lacks; every update here re-runs combine and
    // produces a new state.
    private val extras = MutableStateFlow(DrawerExtras())

    // combine waits until both sources have emitted, so DrawerHostState() is shown until
    // observeAll delivers; WhileSubscribed(5_000) keeps collecting for five seconds after the last
    // subscriber leaves.
    val uiState: StateFlow<DrawerHostState> =
        combine(labels.observeAll(), extras) { list, extra ->
                DrawerHostState(
                    labels = list,
                    creatingLabel = extra.creatingLabel,
                    labelFieldError = extra.labelFieldError,
                )
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), DrawerHostState())

    /** Opens the label creation input and clears any previous error. */
    fun startCreateLabel() {
        extras.update { it.copy(creatingLabel = true, labelFieldError = null) }
    }

    /** Closes the label creation input and clears any previous error. */
    fun cancelCreateLabel() {
        extras.update { it.copy(creatingLabel = false, labelFieldError = null) }
    }

    fun createLabel(name: String) {
        viewModelScope.launch {
            // Only Created closes the input; every other outcome leaves creatingLabel unchanged
            // and sets a string resource id as the field error.
            when (labels.create(name)) {
                is CreateLabelResult.Created ->
                    extras.update { it.copy(creatingLabel = false, labelFieldError = null) }
                CreateLabelResult.DuplicateName ->
                    extras.update {
                        it.copy(labelFieldError = R.string.label_already_exists)
                    }
                CreateLabelResult.EmptyName ->
                    extras.update {
                        it.copy(labelFieldError = R.string.enter_a_name)
                    }
                // The input stays open, so the limit message shows under it until
                // cancelCreateLabel clears it.
                CreateLabelResult.LimitReached ->
                    extras.update {
                        it.copy(labelFieldError = R.string.label_limit_reached)
                    }
            }
        }
    }
}
