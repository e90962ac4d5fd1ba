/*
 * Draws a note filter panel as up to three horizontally scrolling rows: note-type pills, color
 * swatches and label pills. Each control works out whether it is selected by checking membership
 * in the passed NoteFilter. It reports a tap through a toggle callback that carries the type,
 * color or label id. Nothing here holds selection state, so the caller must supply an updated
 * filter before any chip changes. Colors come from LocalChrome and NoteColorTokens. FilterPill is
 * shared by the type row and the label row.
 */
package com.zalvazo.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.unit.dp
import com.zalvazo.app.R
import com.zalvazo.app.domain.model.Label
import com.zalvazo.app.domain.model.NoteColor
import com.zalvazo.app.domain.model.NoteFilter
import com.zalvazo.app.domain.model.NoteTypeFilter
import com.zalvazo.app.ui.theme.NoteColorTokens
import com.zalvazo.app.ui.theme.hairline
import com.zalvazo.app.ui.theme.LocalChrome
import com.zalvazo.app.ui.theme.notTypography
import com.zalvazo.app.ui.theme.space2
import com.zalvazo.app.ui.theme.space4

/**
 * Selection is recomputed from filter on every recomposition, so a toggle callback that never
 * produces a new NoteFilter leaves every chip looking unchanged.
 */
@Composable
fun FilterChips(
  filter: NoteFilter,
  labels: List<Label>,
  onTypeToggle: (NoteTypeFilter) -> Unit,
  onColorToggle: (NoteColor) -> Unit,
  onLabelToggle: (String) -> Unit,
  modifier: Modifier = Modifier,
) {
  val chrome = LocalChrome.current
  Column(
    modifier = modifier.padding(vertical = space2),
    verticalArrangement = Arrangement.spacedBy(space2),
  ) {
    // Each row has its own rememberScrollState, so scrolling one row does not move the others. The
    // horizontal padding comes after the scroll modifier, so it scrolls with the content and the
    // end chips keep their inset.
    Row(
      modifier =
        Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = space4),
      horizontalArrangement = Arrangement.spacedBy(space2),
      verticalAlignment = Alignment.Top,
    ) {
      // Type pills always appear in this fixed order, whatever order filter.types holds.
      typeChip(
        NoteTypeFilter.LISTS,
        R.string.filter_lists,
        filter,
        onTypeToggle,
      )
      typeChip(
        NoteTypeFilter.IMAGES,
        R.string.filter_images,
        filter,
        onTypeToggle,
      )
      typeChip(
        NoteTypeFilter.DRAWINGS,
        R.string.filter_drawings,
        filter,
        onTypeToggle,
      )
      typeChip(
        NoteTypeFilter.AUDIO,
        R.string.filter_audio,
        filter,
        onTypeToggle,
      )
      typeChip(
        NoteTypeFilter.REMINDERS,
        R.string.filter_reminders,
        filter,
        onTypeToggle,
      )
    }

    Row(
      modifier =
        Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = space4),
      horizontalArrangement = Arrangement.spacedBy(space2),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // One swatch per NoteColor entry in declaration order, so a new enum value adds a swatch
      // here automatically.
      NoteColor.entries.forEach { color ->
        val picked = color in filter.colors
        // The spoken description fills the filter_named_state format with the localized color name
        // and the on or off word chosen from picked.
        val colorName = stringResource(NoteColorTokens.nameRes(color))
        val pickedWord = stringResource(if (picked) R.string.on else R.string.off)
        val description = stringResource(R.string.filter_named_state, colorName, pickedWord)
        Box(
          modifier =
            Modifier
              .size(28.dp)
              .clip(CircleShape)
              .background(NoteColorTokens.fill(color, chrome.isDark))
              .border(
                width = if (picked) 2.dp else hairline,
                color = if (picked) chrome.textDisplay else chrome.borderVisible,
                shape = CircleShape,
              )
              .clickable { onColorToggle(color) }
              .semantics {
                // Exposing selected alongside the description lets accessibility services report
                // the toggle state separately from the color name.
                selected = picked
                contentDescription = description
              },
        )
      }
    }

    // With no labels the third row is omitted rather than drawn empty, so the Column adds no extra
    // spacedBy gap.
    if (labels.isNotEmpty()) {
      Row(
        modifier =
          Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = space4),
        horizontalArrangement = Arrangement.spacedBy(space2),
        verticalAlignment = Alignment.Top,
      ) {
        labels.forEach { label ->
          val picked = label.id in filter.labelIds
          FilterPill(
            text = label.name,
            selected = picked,
            onClick = { onLabelToggle(label.id) },
          )
        }
      }
    }
  }
}

/**
 * Resolves the label string and renders a FilterPill that is selected when type is in
 * filter.types, sending type back through onToggle.
 */
@Composable
private fun typeChip(
  type: NoteTypeFilter,
  labelRes: Int,
  filter: NoteFilter,
  onToggle: (NoteTypeFilter) -> Unit,
) {
  val label = stringResource(labelRes)
  FilterPill(
    text = label,
    selected = type in filter.types,
    onClick = { onToggle(type) },
  )
}

/** A small uppercase toggle pill used for filters. */
@Composable
fun FilterPill(
  text: String,
  selected: Boolean,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  val chrome = LocalChrome.current
  // The text is uppercased when drawn, so callers pass names as stored. When selected, border and
  // background both use fabFill and the text switches to fabOn.
  Text(
    text = text.uppercase(),
    modifier =
      modifier
        .border(hairline, if (selected) chrome.fabFill else chrome.borderVisible)
        .background(if (selected) chrome.fabFill else chrome.surface)
        .clickable(onClick = onClick)
        .padding(horizontal = space2, vertical = 6.dp)
        .semantics { this.selected = selected },
    color = if (selected) chrome.fabOn else chrome.textPrimary,
    style = notTypography.labelSmall,
  )
}
