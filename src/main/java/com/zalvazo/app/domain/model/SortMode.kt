package com.zalvazo.app.domain.model

enum class SortMode {
    /**
     * Renaming an entry changes its stored name, so older stored values then read back as EDITED.
     */
    EDITED, CREATED;

    val storageName: String get() = name.lowercase()

    companion object {
        /** Case-insensitive lookup by storage name; unknown values fall back to [EDITED]. */
        fun fromStorage(value: String): SortMode =
            entries.find { it.storageName == value.lowercase() } ?: EDITED
    }
}
