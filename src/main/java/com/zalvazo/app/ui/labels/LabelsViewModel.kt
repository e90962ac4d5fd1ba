/*
 * Exposes the repository's label list as a StateFlow and sends create, rename and delete requests
 * to the repository, each in its own coroutine on viewModelScope. Failed create and rename results
 * become string resource ids, sent through a buffered channel that the UI collects as
 * snackbarMessages. Success and not-found results send nothing, and delete sends nothing.
 */
package com.zalvazo.app.ui.labels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvazo.app.R
import com.zalvazo.app.domain.model.CreateLabelResult
import com.zalvazo.app.domain.model.Label
import com.zalvazo.app.domain.model.RenameLabelResult
import com.zalvazo.app.domain.repo.LabelRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Label management: the full list plus create / rename / delete. Empty or duplicate names and
 * the label cap are reported by the repository; the outcome is surfaced through [snackbar].
 */
@HiltViewModel
class LabelsViewModel @Inject constructor(
    private val labels: LabelRepository,
) : ViewModel() {

    /**
     * Sharing stops five seconds after the last collector leaves, so a short gap such as a
     * configuration change keeps the upstream running; collectors see an empty list until the
     * first emission.
     */
    val uiState: StateFlow<List<Label>> = labels.observeAll()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** Transient feedback (empty or duplicate name, label limit) shown as snackbars. */
    private val snackbar = Channel<Int>(Channel.BUFFERED)
    /**
     * receiveAsFlow gives each message to just one collector, even when several are collecting.
     */
    val snackbarMessages: Flow<Int> = snackbar.receiveAsFlow()

    fun create(name: String) {
        viewModelScope.launch {
            when (labels.create(name)) {
                is CreateLabelResult.Created -> Unit
                CreateLabelResult.EmptyName -> snackbar.send(R.string.enter_a_name)
                CreateLabelResult.DuplicateName -> snackbar.send(R.string.label_already_exists)
                CreateLabelResult.LimitReached -> snackbar.send(R.string.label_limit_reached)
            }
        }
    }

    fun rename(id: String, name: String) {
        viewModelScope.launch {
            when (labels.rename(id, name)) {
                RenameLabelResult.Renamed -> Unit
                RenameLabelResult.EmptyName -> snackbar.send(R.string.enter_a_name)
                RenameLabelResult.DuplicateName -> snackbar.send(R.string.label_already_exists)
                RenameLabelResult.NotFound -> Unit
            }
        }
    }

    fun delete(id: String) {
        viewModelScope.launch { labels.delete(id) }
    }
}
