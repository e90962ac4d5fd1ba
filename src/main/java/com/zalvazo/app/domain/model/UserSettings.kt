/*
 * Holds one snapshot of user preferences, with a default for every field when none is supplied.
 */
package com.zalvazo.app.domain.model

data class UserSettings(
    val theme: ThemeMode = ThemeMode.SYSTEM,
    val language: LanguageMode = LanguageMode.TURKISH,
    val createTextByDefault: Boolean = false,
    val sortMode: SortMode = SortMode.EDITED,
    val viewMode: ViewMode = ViewMode.GRID,
)
