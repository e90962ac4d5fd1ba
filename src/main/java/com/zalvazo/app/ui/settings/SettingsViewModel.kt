/*
 * Exposes the stored user settings to the settings screen and writes each change back through
 * SettingsRepository. Reads flow from the repository's observe() stream into uiState. Writes go
 * through the setter methods, each of which returns at once and does its work in a coroutine tied
 * to the ViewModel's lifetime.
 */
package com.zalvazo.app.ui.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvazo.app.domain.model.LanguageMode
import com.zalvazo.app.domain.model.SortMode
import com.zalvazo.app.domain.model.ThemeMode
import com.zalvazo.app.domain.model.UserSettings
import com.zalvazo.app.domain.model.ViewMode
import com.zalvazo.app.domain.repo.SettingsRepository
import com.zalvazo.app.ui.locale.AppLocale
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val settings: SettingsRepository,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    /**
     * Holds a default UserSettings() until the repository emits. WhileSubscribed(5_000) keeps
     * collecting for 5 seconds after the last subscriber leaves, so a brief gap such as a
     * configuration change does not restart the upstream.
     */
    val uiState: StateFlow<UserSettings> = settings.observe()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), UserSettings())

    fun setTheme(mode: ThemeMode) {
        // The call returns before the write finishes. The new value reaches the screen only
        // through uiState, once the repository emits it.
        viewModelScope.launch { settings.setTheme(mode) }
    }

    /**
     * Persists the preference and then applies the locale to the application context.
     */
    fun setLanguage(mode: LanguageMode) {
        // Both steps share one coroutine, so if setLanguage throws, AppLocale.apply never runs and
        // the locale stays unchanged.
        viewModelScope.launch {
            settings.setLanguage(mode)
            AppLocale.apply(context, mode)
        }
    }

    fun setCreateTextByDefault(enabled: Boolean) {
        viewModelScope.launch { settings.setCreateTextByDefault(enabled) }
    }

    fun setSortMode(mode: SortMode) {
        viewModelScope.launch { settings.setSortMode(mode) }
    }

    fun setViewMode(mode: ViewMode) {
        viewModelScope.launch { settings.setViewMode(mode) }
    }
}
