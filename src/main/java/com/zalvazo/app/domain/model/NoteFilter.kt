/*
 * Search query plus type, color and label-id selections, all empty by default.
 */
package com.zalvazo.app.domain.model

data class NoteFilter(
    val query: String = "",
    val types: Set<NoteTypeFilter> = emptySet(),
    val colors: Set<NoteColor> = emptySet(),
    val labelIds: Set<String> = emptySet(),
)
