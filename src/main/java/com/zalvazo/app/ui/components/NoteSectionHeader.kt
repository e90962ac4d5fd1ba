package com.zalvazo.app.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Passes the section title to SectionLabel; a null title shows nothing.
 */
class NoteSectionHeader(private val section: NoteSection) {
    @Composable
    operator fun LazyItemScope.invoke() {
        section.title?.let { SectionLabel(it) }
    }
}
