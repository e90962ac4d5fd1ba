/*
 * Checks that settings written through the repository reach the preferences DataStore the app
 * builds, and read back the same through both observe and get. Values stored as raw strings are
 * parsed by enum name without regard to case. Names that match no constant fall back, field by
 * field, to the defaults of UserSettings.
 */
package com.zalvazo.app.data

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.zalvazo.app.data.datastore.SettingsDataStore
import com.zalvazo.app.data.datastore.SettingsKeys
import com.zalvazo.app.data.repo.SettingsRepositoryImpl
import com.zalvazo.app.di.DataStoreModule
import com.zalvazo.app.domain.model.LanguageMode
import com.zalvazo.app.domain.model.SortMode
import com.zalvazo.app.domain.model.ThemeMode
import com.zalvazo.app.domain.model.UserSettings
import com.zalvazo.app.domain.model.ViewMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsRepositoryTest {
    private val store = DataStoreModule.provideSettingsPreferences(ApplicationProvider.getApplicationContext())
    private val settings = SettingsRepositoryImpl(SettingsDataStore(store))

    @Test
    fun settingsRoundTripThroughDataStore() = runBlocking {
        // Nothing has been written yet, so every field reads as its default.
        assertEquals(UserSettings(), settings.get())
        settings.setTheme(ThemeMode.DARK)
        settings.setLanguage(LanguageMode.ENGLISH)
        settings.setCreateTextByDefault(true)
        settings.setSortMode(SortMode.CREATED)
        settings.setViewMode(ViewMode.LIST)
        // The constructor's positional order is theme, language, create-text-by-default, sort
        // mode, view mode.
        val expected = UserSettings(ThemeMode.DARK, LanguageMode.ENGLISH, true, SortMode.CREATED, ViewMode.LIST)
        assertEquals(expected, settings.observe().first())
        assertEquals(expected, settings.get())
        // Setting the language back to SYSTEM is stored like any other value, and the other fields
        // are left as they were.
        settings.setLanguage(LanguageMode.SYSTEM)
        assertEquals(expected.copy(language = LanguageMode.SYSTEM), settings.observe().first())
    }

    @Test
    fun storedNamesReadBackIgnoringCaseAndUnknownOnesAsDefaults() = runBlocking {
        store.edit {
            // Strings are written straight under the keys, bypassing the repository. "English" and
            // "Created" match their constants only when case is ignored.
            it[SettingsKeys.THEME] = "LIGHT"; it[SettingsKeys.LANGUAGE] = "English"
            it[SettingsKeys.SORT_MODE] = "Created"; it[SettingsKeys.VIEW_MODE] = "LIST"
        }
        // The create-text-by-default key is never written in this test, so it reads as false.
        assertEquals(UserSettings(ThemeMode.LIGHT, LanguageMode.ENGLISH, false, SortMode.CREATED, ViewMode.LIST), settings.get())
        store.edit {
            // None of these strings names a constant, so each field falls back to its default on
            // its own.
            it[SettingsKeys.THEME] = "purple"; it[SettingsKeys.LANGUAGE] = "klingon"
            it[SettingsKeys.SORT_MODE] = "title"; it[SettingsKeys.VIEW_MODE] = "table"
        }
        assertEquals(UserSettings(), settings.get())
    }
}
