/*
 * Reads and writes the user's settings in a Preferences DataStore. Both the settings flow and
 * get() turn the stored preferences into UserSettings through toUserSettings, which fills in a
 * default for every missing key. Each setter writes a single key inside an edit transaction and
 * leaves the other keys unchanged.
 */
package com.zalvazo.app.data.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.zalvazo.app.domain.model.LanguageMode
import com.zalvazo.app.domain.model.SortMode
import com.zalvazo.app.domain.model.ThemeMode
import com.zalvazo.app.domain.model.UserSettings
import com.zalvazo.app.domain.model.ViewMode
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** Kullanıcı ayarlarını yöneten DataStore. */
@Singleton
class SettingsDataStore @Inject constructor(
    private val dataStore: DataStore<Preferences>,
) {

    /**
     * Emits a new UserSettings each time the stored preferences change. Until a key is written,
     * collectors see that key's default.
     */
    val settings: Flow<UserSettings> = dataStore.data.map { it.toUserSettings() }

    /**
     * Takes one snapshot instead of subscribing, suspending until the DataStore has its current
     * data.
     */
    suspend fun get(): UserSettings = dataStore.data.first().toUserSettings()

    suspend fun setTheme(mode: ThemeMode) {
        // Stores the mode's storageName, so the value must be read back through
        // ThemeMode.fromStorage.
        dataStore.edit { it[SettingsKeys.THEME] = mode.storageName }
    }

    suspend fun setLanguage(mode: LanguageMode) {
        dataStore.edit { it[SettingsKeys.LANGUAGE] = mode.storageName }
    }

    suspend fun setCreateTextByDefault(enabled: Boolean) {
        dataStore.edit { it[SettingsKeys.CREATE_TEXT_BY_DEFAULT] = enabled }
    }

    suspend fun setSortMode(mode: SortMode) {
        dataStore.edit { it[SettingsKeys.SORT_MODE] = mode.storageName }
    }

    suspend fun setViewMode(mode: ViewMode) {
        dataStore.edit { it[SettingsKeys.VIEW_MODE] = mode.storageName }
    }

    /**
     * Defaults for missing keys are theme SYSTEM, language TURKISH, createTextByDefault false,
     * sort EDITED and view GRID.
     */
    private fun Preferences.toUserSettings() = UserSettings(
        theme = ThemeMode.fromStorage(this[SettingsKeys.THEME] ?: ThemeMode.SYSTEM.storageName),
        language = LanguageMode.fromStorage(
            this[SettingsKeys.LANGUAGE] ?: LanguageMode.TURKISH.storageName,
        ),
        createTextByDefault = this[SettingsKeys.CREATE_TEXT_BY_DEFAULT] ?: false,
        sortMode = SortMode.fromStorage(this[SettingsKeys.SORT_MODE] ?: SortMode.EDITED.storageName),
        viewMode = ViewMode.fromStorage(this[SettingsKeys.VIEW_MODE] ?: ViewMode.GRID.storageName),
    )
}
