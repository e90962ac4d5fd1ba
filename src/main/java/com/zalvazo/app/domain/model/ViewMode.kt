/*
 * Lists the two note layouts and maps each to and from a lowercase stored string.
 */
package com.zalvazo.app.domain.model

enum class ViewMode {
    GRID,
    LIST,
    ;

    val storageName: String
        get() = name.lowercase()

    companion object {
        // Matching ignores case, so "List" gives LIST; any unknown or empty string falls back to
        // GRID.
        fun fromStorage(value: String): ViewMode =
            entries.firstOrNull { it.storageName == value.lowercase() } ?: GRID
    }
}
