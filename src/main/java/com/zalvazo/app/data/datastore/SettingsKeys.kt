/*
 * Defines the preference keys that SettingsDataStore reads and writes: four string keys hold enum
 * storage names and one boolean key holds the create-text flag.
 */
package com.zalvazo.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** DataStore anahtarları. */
object SettingsKeys {
    /**
     * These strings name values already saved on disk, so renaming one drops the stored value back
     * to its default.
     */
    val THEME: Preferences.Key<String> = stringPreferencesKey("theme")
    val LANGUAGE: Preferences.Key<String> = stringPreferencesKey("language")
    val CREATE_TEXT_BY_DEFAULT: Preferences.Key<Boolean> =
        booleanPreferencesKey("create_text_by_default")
    val SORT_MODE: Preferences.Key<String> = stringPreferencesKey("sort_mode")
    val VIEW_MODE: Preferences.Key<String> = stringPreferencesKey("view_mode")
}
