package com.zalvazo.app.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Passes the section title, which may be null, to SectionLabel.
 */
class NoteSectionHeader(private val section: NoteSection) {
    @Composable
    operator fun LazyItemScope.invoke() {
        SectionLabel(section.title)
    }
}
