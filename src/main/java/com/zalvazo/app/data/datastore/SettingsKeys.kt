package com.zalvazo.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys

/** DataStore anahtarları. */
object SettingsKeys {
    /**
     * These strings name values already saved on disk; renaming one makes toUserSettings return
     * its default.
     */
    val THEME: Preferences.Key<String> = PreferencesKeys.stringKey("theme")
    val LANGUAGE: Preferences.Key<String> = PreferencesKeys.stringKey("language")
    val CREATE_TEXT_BY_DEFAULT: Preferences.Key<Boolean> =
        PreferencesKeys.booleanKey("create_text_by_default")
    val SORT_MODE: Preferences.Key<String> = PreferencesKeys.stringKey("sort_mode")
    val VIEW_MODE: Preferences.Key<String> = PreferencesKeys.stringKey("view_mode")
}
