package com.zalvazo.app.domain.model

enum class ThemeMode {
    SYSTEM, LIGHT, DARK;

    /**
     * For example, DARK is stored as "dark", and fromStorage("Dark") also returns DARK.
     */
    val storageName: String get() = name.lowercase()

    companion object {
        /** Case-insensitive lookup by storage name; unknown values fall back to [SYSTEM]. */
        fun fromStorage(value: String): ThemeMode =
            entries.find { it.storageName == value.lowercase() } ?: SYSTEM
    }
}
