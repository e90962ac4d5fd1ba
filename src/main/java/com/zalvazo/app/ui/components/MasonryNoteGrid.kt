/*
 * Lays out note sections in a two-column staggered grid, with each titled section starting with a
 * full-width header row followed by its notes as cards. Selection and clicks are not handled here:
 * they come from the caller and are passed to each card.
 */
package com.zalvazo.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.domain.model.ViewMode
import com.zalvazo.app.ui.theme.space2
import com.zalvazo.app.ui.theme.space4
import java.time.Instant

@Composable
fun MasonryNoteGrid(
    sections: List<NoteSection>,
    selectedIds: Set<String>,
    now: Instant,
    onNoteClick: (Note) -> Unit,
    onNoteLongClick: (Note) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(space4),
) {
    // Heights of the items may differ, so each card goes into whichever of the two columns is
    // shorter.
    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Fixed(2),
        modifier = modifier,
        contentPadding = contentPadding,
        verticalItemSpacing = space2,
        horizontalArrangement = Arrangement.spacedBy(space2),
    ) {
        // Sections with a null title get no header. Titles and note ids are used as item keys, so
        // each must appear only once across all sections.
        sections.forEach { section ->
            section.title?.let { title ->
                item(
                    key = "header-$title",
                    span = StaggeredGridItemSpan.FullLine,
                ) {
                    SectionLabel(text = title)
                }
            }
            items(
                items = section.notes,
                key = { note -> note.id },
            ) { note ->
                val selected = note.id in selectedIds
                // A card shows as selected when its id is in selectedIds. Every card gets the same
                // now value.
                NoteCard(
                    note = note,
                    selected = selected,
                    viewMode = ViewMode.GRID,
                    now = now,
                    onClick = { onNoteClick(note) },
                    onLongClick = { onNoteLongClick(note) },
                )
            }
        }
    }
}
