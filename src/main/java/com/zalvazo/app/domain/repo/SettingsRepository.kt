/*
 * Exposes UserSettings both as a Flow for live updates and as a suspend one-off read. Each of its
 * five fields has its own suspend setter.
 */
package com.zalvazo.app.domain.repo

import com.zalvazo.app.domain.model.LanguageMode
import com.zalvazo.app.domain.model.SortMode
import com.zalvazo.app.domain.model.ThemeMode
import com.zalvazo.app.domain.model.UserSettings
import com.zalvazo.app.domain.model.ViewMode
import kotlinx.coroutines.flow.Flow

interface SettingsRepository {
    fun observe(): Flow<UserSettings>
    suspend fun get(): UserSettings
    suspend fun setTheme(mode: ThemeMode)
    suspend fun setLanguage(mode: LanguageMode)
    suspend fun setCreateTextByDefault(enabled: Boolean)
    suspend fun setSortMode(mode: SortMode)
    suspend fun setViewMode(mode: ViewMode)
}
