/*
 * Language choices, stored as lowercased enum names and mapped to language tags.
 */
package com.zalvazo.app.domain.model

import java.util.Locale

enum class LanguageMode {
    SYSTEM,
    TURKISH,
    ENGLISH;

    val storageName: String
        get() = name.lowercase(Locale.ROOT)

    /**
     * SYSTEM has no tag and returns null.
     */
    val languageTag: String?
        get() = when (this) {
            SYSTEM -> null
            TURKISH -> "tr"
            ENGLISH -> "en"
        }

    companion object {
        /**
         * Matching ignores case, and unknown stored values fall back to TURKISH, not SYSTEM.
         */
        fun fromStorage(value: String): LanguageMode =
            entries.firstOrNull { it.storageName == value.lowercase(Locale.ROOT) } ?: TURKISH
    }
}
