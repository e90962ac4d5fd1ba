/*
 * Implements SettingsRepository by forwarding every call straight to SettingsDataStore, with no
 * caching, validation or translation in between. Reads come either as a continuous Flow or as a
 * one-shot suspend call, and each setter suspends until the store's own write call returns.
 */
package com.zalvazo.app.data.repo

import com.zalvazo.app.data.datastore.SettingsDataStore
import com.zalvazo.app.domain.model.LanguageMode
import com.zalvazo.app.domain.model.SortMode
import com.zalvazo.app.domain.model.ThemeMode
import com.zalvazo.app.domain.model.UserSettings
import com.zalvazo.app.domain.model.ViewMode
import com.zalvazo.app.domain.repo.SettingsRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

/**
 * Hilt keeps one instance per app, and RepositoryModule also scopes the interface binding to it.
 */
@Singleton
class SettingsRepositoryImpl @Inject constructor(
    private val settingsDataStore: SettingsDataStore,
) : SettingsRepository {

    /**
     * Emits whatever SettingsDataStore.settings emits, so collectors see later setter changes only
     * as that flow reports them.
     */
    override fun observe(): Flow<UserSettings> = settingsDataStore.settings

    /**
     * This is a single suspending read, for callers that need the current value without
     * collecting.
     */
    override suspend fun get(): UserSettings = settingsDataStore.get()

    override suspend fun setTheme(mode: ThemeMode) {
        settingsDataStore.setTheme(mode)
    }

    override suspend fun setLanguage(mode: LanguageMode) {
        settingsDataStore.setLanguage(mode)
    }

    override suspend fun setCreateTextByDefault(enabled: Boolean) {
        settingsDataStore.setCreateTextByDefault(enabled)
    }

    override suspend fun setSortMode(mode: SortMode) {
        settingsDataStore.setSortMode(mode)
    }

    override suspend fun setViewMode(mode: ViewMode) {
        settingsDataStore.setViewMode(mode)
    }
}
