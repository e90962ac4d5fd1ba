package com.zalvazo.app.ui.reminders

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvazo.app.domain.model.ViewMode
import com.zalvazo.app.domain.repo.NoteRepository
import com.zalvazo.app.domain.repo.SettingsRepository
import com.zalvazo.app.domain.time.Clock
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class RemindersViewModel @Inject constructor(
    notes: NoteRepository,
    private val settings: SettingsRepository,
    clock: Clock,
) : ViewModel() {

    /** Ticks once a minute, so a reminder that falls due while the screen is open moves to overdue. */
    private val minuteTicks = flow { while (true) { emit(Unit); delay(60_000) } }

    /**
     * Upstream stays collected for five seconds after the last subscriber leaves.
     */
    val uiState: StateFlow<RemindersUiState> =
        combine(notes.observeReminders(), settings.observe(), minuteTicks) { rows, s, _ ->
            val now = clock.now()
            // Overdue = already due. Upcoming = still in the future.
            // Notes without a trigger time appear in neither list.
            val overdue = rows.filter {
                val ts = it.reminder?.triggerAt ?: return@filter false
                // A trigger exactly at now counts as due.
                ts <= now
            }
            val upcoming = rows.filter {
                val ts = it.reminder?.triggerAt ?: return@filter false
                ts > now
            }
            RemindersUiState(overdue, upcoming, s.viewMode, now)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), RemindersUiState())

    fun setViewMode(mode: ViewMode) {
        viewModelScope.launch { settings.setViewMode(mode) }
    }
}
