package com.zalvazo.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.ui.theme.space2
import com.zalvazo.app.ui.theme.space4
import java.time.Instant

@Composable
fun NoteList(
    sections: List<NoteSection>,
    selectedIds: Set<String>,
    now: Instant,
    onNoteClick: (Note) -> Unit,
    onNoteLongClick: (Note) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(space4),
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(space2),
    ) {
        // As in MasonryNoteGrid: a section whose title is null gets no header row, and all items
        // share one key space (notes by id, headers by title).
        sections.forEach { section ->
            section.title?.let { title ->
                val header = NoteSectionHeader(section)
                item(key = "header-$title") { with(header) { invoke() } }
            }
            val content = NoteListItemContent(section.notes, selectedIds, now, onNoteClick, onNoteLongClick)
            items(
                count = section.notes.size,
                key = NoteListKeyLookup({ note -> (note as Note).id }, section.notes),
                contentType = NoteListContentTypeLookup(NoteListNullContentType, section.notes),
            ) { index -> with(content) { invoke(index) } }
        }
    }
}
