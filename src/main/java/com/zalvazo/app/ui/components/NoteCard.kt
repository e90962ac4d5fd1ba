/*
 * Renders one note as a clickable card for a grid or list, plus the private pieces it draws with.
 * NoteCard first derives its display choices from the Note: thumbnail, type glyph, fallback title,
 * accent colour and row limits. It then lays out an accent strip, an optional thumbnail, a header
 * with badges, a checklist preview, the reminder and labels, with a selection marker over the top.
 * NoteThumbnail loads its bitmap off the main thread and draws a dot grid until a bitmap exists.
 * noteCardContentDescription turns the same note into one spoken string so the whole card reads as
 * a single item.
 */
package com.zalvazo.app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zalvazo.app.R
import com.zalvazo.app.domain.model.AttachmentKind
import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.domain.model.NoteColor
import com.zalvazo.app.domain.model.ViewMode
import com.zalvazo.app.ui.theme.LocalChrome
import com.zalvazo.app.ui.theme.NoteColorTokens
import com.zalvazo.app.ui.theme.hairline
import com.zalvazo.app.ui.theme.notTypography
import com.zalvazo.app.ui.theme.radiusWidget
import com.zalvazo.app.ui.theme.space1
import com.zalvazo.app.ui.theme.space2
import com.zalvazo.app.ui.theme.space3
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.Instant
import java.util.Locale

/**
 * The caller owns selection and click handling; now is only passed through to ReminderChip.
 */
@Composable
fun NoteCard(
    note: Note,
    selected: Boolean,
    viewMode: ViewMode,
    now: Instant,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalChrome.current
    val chipColors = NoteColorTokens.colors(note.color, colors.isDark)
    val shape = RoundedCornerShape(radiusWidget)
    // Grid cards may grow from 88 to 280dp and show 6 body lines; list cards stay between 72 and
    // 220dp and show 3.
    val minHeight = if (viewMode == ViewMode.GRID) 88.dp else 72.dp
    val maxHeight = if (viewMode == ViewMode.GRID) 280.dp else 220.dp
    val bodyLines = if (viewMode == ViewMode.GRID) 6 else 3
    // Takes the first image or drawing attachment in list order; audio attachments never become
    // thumbnails.
    val thumbnail = note.attachments.firstOrNull {
        it.kind == AttachmentKind.IMAGE || it.kind == AttachmentKind.DRAWING
    }
    // Glyph shown only when there is no visual thumbnail
    val glyph: Int? = when {
        thumbnail != null -> null
        note.items.isNotEmpty() -> R.drawable.ic_checkbox
        note.attachments.any { it.kind == AttachmentKind.IMAGE } -> R.drawable.ic_image
        note.attachments.any { it.kind == AttachmentKind.DRAWING } -> R.drawable.ic_brush
        note.attachments.any { it.kind == AttachmentKind.AUDIO } -> R.drawable.ic_mic
        else -> null
    }
    // A blank title falls back to the body's first line, e.g. title " " with body "Milk\nEggs"
    // gives "Milk"; an empty body yields "".
    val title = note.title.ifBlank { note.body.lineSequence().firstOrNull() ?: "" }
    // Only the derived title and the checklist count here, so a note with just an attachment still
    // shows the empty label.
    val isEmpty = title.isBlank() && note.items.isEmpty()
    val description = noteCardContentDescription(note)
    // Uncoloured notes use the visible border colour so every card keeps a strip of the same
    // width.
    val accent = if (note.color == NoteColor.DEFAULT) colors.borderVisible else chipColors.fill
    val surface = colors.surface
    val textPrimary = colors.textPrimary
    val textSecondary = colors.textSecondary

    // IntrinsicSize.Min gives the row a definite height from its content, so the strip's
    // fillMaxHeight has something to match; heightIn then clamps it to the mode's range.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .heightIn(minHeight, maxHeight)
            .background(surface, shape)
            .border(
                if (selected) 2.dp else hairline,
                if (selected) colors.textDisplay else colors.borderVisible,
                shape,
            )
            .combinedClickable(onLongClick = onLongClick, onClick = onClick)
            .semantics { contentDescription = description },
    ) {
        Box(
            Modifier
                .width(3.dp)
                .fillMaxHeight()
                .background(accent),
        )
        // A Box, not a Column, so SelectionPips can be aligned over the content's top-end corner.
        Box(Modifier.weight(1f)) {
            Column(Modifier.fillMaxWidth()) {
                if (thumbnail != null) {
                    NoteThumbnail(
                        thumbnail.relativePath,
                        Modifier
                            .fillMaxWidth()
                            .aspectRatio(16f / 9f),
                    )
                    // Hairline divider separating the thumbnail from the text area.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(hairline)
                            .background(colors.border),
                    )
                }
                Column(
                    Modifier.padding(space3),
                    verticalArrangement = Arrangement.spacedBy(space2),
                ) {
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Column(Modifier.weight(1f)) {
                            // Three outcomes: the derived title, the upper-cased empty label, or
                            // nothing when the title is blank but checklist items exist.
                            if (title.isNotBlank()) {
                                Text(
                                    title,
                                    color = textPrimary,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2,
                                    style = notTypography.titleMedium,
                                )
                            } else if (isEmpty) {
                                Text(
                                    stringResource(R.string.empty_note).uppercase(Locale.ROOT),
                                    color = textSecondary,
                                    style = notTypography.labelSmall,
                                )
                            }
                            // Tests the real title, not the derived one, so a body that already
                            // served as the title is not printed twice; checklists show their
                            // items instead of body text.
                            if (note.title.isNotBlank() && note.body.isNotBlank() && note.items.isEmpty()) {
                                Text(
                                    note.body,
                                    color = textPrimary,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = bodyLines,
                                    style = notTypography.bodyMedium,
                                )
                            }
                        }
                        // Badges sit in a fixed order: type glyph, then pin.
                        Row(horizontalArrangement = Arrangement.spacedBy(space1)) {
                            if (glyph != null) {
                                GlyphBadge(glyph)
                            }
                            if (note.pinned) {
                                GlyphBadge(R.drawable.ic_pin_filled)
                            }
                        }
                    }
                    if (note.items.isNotEmpty()) {
                        // Prefer unchecked items; fall back to the first item when all are done
                        val open = note.items.filter { !it.checked }
                        // Items [a done, b, c done, d, e, f] give open [b, d, e, f] and show b, d,
                        // e; with [a done, b done] only a is shown, struck through.
                        val preview = open.ifEmpty { note.items.take(1) }
                        preview.take(3).forEach { item ->
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(space2),
                            ) {
                                Box(
                                    Modifier
                                        .size(10.dp)
                                        .border(hairline, if (item.checked) textSecondary else textPrimary),
                                )
                                // A blank item shows an em dash so its row keeps visible text.
                                Text(
                                    item.text.ifBlank { "\u2014" },
                                    color = if (item.checked) textSecondary else textPrimary,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = notTypography.bodyMedium.copy(
                                        textDecoration = if (item.checked) TextDecoration.LineThrough else null,
                                    ),
                                )
                            }
                        }
                        // Zero-padded counter: 3 of 7 items prints "03 / 07"; %02d is a minimum
                        // width, so 5 of 120 prints "05 / 120".
                        val done = note.items.count { it.checked }
                        Text(
                            "%02d / %02d".format(done, note.items.size),
                            color = textSecondary,
                            style = notTypography.labelSmall,
                        )
                    }
                    // The reminder chip appears only when the note has a reminder.
                    note.reminder?.let { reminder ->
                        ReminderChip(reminder, now, Modifier, false, textPrimary)
                    }
                    if (note.labels.isNotEmpty()) {
                        Row(horizontalArrangement = Arrangement.spacedBy(space2)) {
                            note.labels.take(2).forEach { label ->
                                LabelChip(label.name, Modifier, false, textPrimary)
                            }
                            // Only two label chips fit; five labels give the first two plus a "+3"
                            // chip, and two or fewer add no counter chip.
                            val extra = note.labels.size - 2
                            if (extra > 0) {
                                LabelChip("+$extra", Modifier, false, textPrimary)
                            }
                        }
                    }
                }
            }
            // Declared after the content, so the pips draw on top of it.
            if (selected) {
                SelectionPips(
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(space2),
                )
            }
        }
    }
}

@Composable
private fun SelectionPips(modifier: Modifier = Modifier) {
    val colors = LocalChrome.current
    Row(
        modifier = modifier
            .border(hairline, colors.textDisplay)
            .background(colors.surface)
            .padding(horizontal = 5.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(3.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Three 4dp squares spaced 3dp apart inside a bordered box.
        repeat(3) {
            Box(Modifier.size(4.dp).background(colors.textDisplay))
        }
    }
}

/**
 * An 18dp bordered square holding a 12dp icon; its contentDescription is null because the card's
 * own description already names the note type and pin state.
 */
@Composable
private fun GlyphBadge(resource: Int) {
    val colors = LocalChrome.current
    Box(
        modifier = Modifier
            .size(18.dp)
            .border(hairline, colors.borderVisible)
            .padding(2.dp),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painterResource(resource),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = colors.textSecondary,
        )
    }
}

@Composable
private fun NoteThumbnail(relativePath: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val colors = LocalChrome.current
    // Keyed on relativePath, so a new path restarts loading and first shows the placeholder again;
    // the load runs on the IO dispatcher.
    val bitmap by produceState<ImageBitmap?>(null, relativePath) {
        value = withContext(Dispatchers.IO) {
            // Any error from loading becomes null, so a failed image leaves the dot placeholder in
            // place with no error shown.
            try {
                NoteThumbnailBitmapLoader(context, relativePath).load()
            } catch (_: Throwable) {
                null
            }
        }
    }
    // bitmap is a delegated property, so Kotlin cannot smart-cast it after the null check, hence
    // the !!.
    if (bitmap != null) {
        // Crop fills the 16:9 box and trims any overflow rather than letterboxing.
        Image(
            bitmap = bitmap!!,
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Crop,
        )
    } else {
        // Dotted placeholder while the image is missing or still loading
        Spacer(
            modifier.drawBehind {
                // Dots sit every 8dp, starting half a step in, so each dot is centered in its
                // cell. A 100dp-wide area gets dots at 4, 12, …, 92dp, which is 12 columns.
                val step = 8.dp.toPx()
                var x = step / 2f
                while (x < size.width) {
                    var y = step / 2f
                    while (y < size.height) {
                        // Dots have a 0.7dp radius in the border colour, so the grid stays faint.
                        drawCircle(
                            colors.border,
                            radius = 0.7.dp.toPx(),
                            center = Offset(x, y),
                        )
                        y += step
                    }
                    x += step
                }
            },
        )
    }
}

/**
 * Returns the largest power of two by which both sides can be halved while each halved side stays
 * at least target.
 */
internal fun sampleSize(width: Int, height: Int, target: Int): Int {
    var size = 1
    var currentWidth = width
    var currentHeight = height
    // Example: 4000x3000 with target 500 halves to 2000x1500 (2), then 1000x750 (4); the next
    // check needs 375 >= 500, which fails, so 4 is returned. If either side is below twice target,
    // the result is 1.
    while (currentWidth / 2 >= target && currentHeight / 2 >= target) {
        currentWidth /= 2
        currentHeight /= 2
        size *= 2
    }
    return size.coerceAtLeast(1)
}

@Composable
private fun noteCardContentDescription(note: Note): String = buildList {
    add(note.title.ifBlank { stringResource(R.string.untitled_note) })
    when {
        // For a checklist, the lowercased list string is followed by an unpadded counter, e.g. 2
        // of 5 done gives "2 / 5", not the card's "02 / 05".
        note.items.isNotEmpty() -> {
            add(stringResource(R.string.list).lowercase(Locale.ROOT))
            val done = note.items.count { it.checked }
            add("$done / ${note.items.size}")
        }
        note.attachments.any { it.kind == AttachmentKind.IMAGE } ->
            add(stringResource(R.string.image).lowercase(Locale.ROOT))
        note.attachments.any { it.kind == AttachmentKind.DRAWING } ->
            add(stringResource(R.string.drawing).lowercase(Locale.ROOT))
        note.attachments.any { it.kind == AttachmentKind.AUDIO } ->
            add(stringResource(R.string.audio).lowercase(Locale.ROOT))
    }
    if (note.reminder != null) add(stringResource(R.string.reminder))
    // All labels are read out, not just the two drawn as chips.
    note.labels.forEach { add(it.name) }
    // The colour name is added only for non-default colours, matching when the accent strip takes
    // the note's colour.
    if (note.color != NoteColor.DEFAULT) add(stringResource(NoteColorTokens.nameRes(note.color)))
    if (note.pinned) add(stringResource(R.string.pinned))
}.joinToString(", ")
