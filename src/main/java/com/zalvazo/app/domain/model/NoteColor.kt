package com.zalvazo.app.domain.model

/** The fixed note color palette. */
enum class NoteColor {
    /**
     * Renaming an entry changes its stored name, so older stored values then read back as DEFAULT.
     */
    DEFAULT, CORAL, PEACH, SAND, MINT, SAGE, FOG, STORM, DUSK, BLOSSOM, CLAY, CHALK;

    /** Lowercase name used when the color is stored. */
    val storageName: String get() = name.lowercase()

    /**
     * For example, CORAL is shown as "Coral".
     */
    val displayName: String get() = name.lowercase().replaceFirstChar { it.titlecase() }

    companion object {
        /** Case-insensitive lookup by storage name; unknown values fall back to [DEFAULT]. */
        fun fromStorage(value: String): NoteColor =
            entries.find { it.storageName == value.lowercase() } ?: DEFAULT
    }
}
