package com.zalvazo.app.ui.trash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvazo.app.R
import com.zalvazo.app.domain.repo.NoteRepository
import com.zalvazo.app.domain.usecase.PurgeTrashUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class TrashViewModel @Inject constructor(
    private val notes: NoteRepository,
    purgeTrash: PurgeTrashUseCase,
) : ViewModel() {

    /**
     * Buffered so a message sent while no screen is collecting waits rather than being dropped;
     * receiveAsFlow gives each message to only one collector, so it is shown once.
     */
    private val snackbar = Channel<Int>(capacity = Channel.BUFFERED)
    /** One-shot user-visible messages (as string resource IDs). */
    val snackbarMessages: Flow<Int> = snackbar.receiveAsFlow()

    /** Every note currently in the trash. */
    val uiState: StateFlow<TrashUiState> =
        notes.observeDeleted()
            .map { TrashUiState(notes = it) }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = TrashUiState(),
            )

    /**
     * The purge runs once per view model instance, whether or not anything collects uiState.
     */
    init {
        // Run the trash purge once when the view model is created.
        viewModelScope.launch {
            purgeTrash()
        }
    }

    /** Restores a trashed note back to the active collection. */
    fun restore(id: String) {
        viewModelScope.launch {
            // A failed restore is reported through the snackbar instead of being thrown.
            runCatching { notes.restore(id) }.onFailure {
                snackbar.send(R.string.couldnt_save)
            }
        }
    }

    /** Permanently deletes every trashed note. */
    fun emptyTrash() {
        viewModelScope.launch {
            notes.emptyTrash()
        }
    }
}
