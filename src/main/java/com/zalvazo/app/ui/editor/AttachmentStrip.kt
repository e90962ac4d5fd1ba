/*
 * Renders a note's non-audio attachments as a horizontally scrolling row of 120 dp tiles. Each
 * tile loads its own thumbnail on the IO dispatcher and shows nothing until the load succeeds.
 * Taps, deletes and drawing edits go straight to the caller's callbacks. The strip keeps no state
 * of its own apart from the loaded bitmaps.
 */
package com.zalvazo.app.ui.editor

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalvazo.app.R
import com.zalvazo.app.domain.model.Attachment
import com.zalvazo.app.domain.model.AttachmentKind
import com.zalvazo.app.ui.components.NoteThumbnailBitmapLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A horizontal row of the note's image and drawing thumbnails. Tapping one calls [onOpen]; while
 * [enabled], each has a delete button and a drawing an edit button. Audio attachments are left to
 * [AudioAttachmentRow].
 */
@Composable
fun AttachmentStrip(
    attachments: List<Attachment>,
    enabled: Boolean,
    onOpen: (Attachment) -> Unit,
    onEdit: (Attachment) -> Unit,
    onRemove: (Attachment) -> Unit,
) {
    // Every kind except AUDIO passes this filter, not only images and drawings.
    val visual = attachments.filter { it.kind != AttachmentKind.AUDIO }
    // Returning before the Row means a note with no visual attachments leaves no empty padded
    // strip.
    if (visual.isEmpty()) return
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        visual.forEach { a ->
            Box(Modifier.size(120.dp).clickable { onOpen(a) }) {
                // Keyed on the path, so the load restarts if a tile's path changes. The null
                // initial value leaves the tile blank until loading ends.
                val bitmap by produceState<ImageBitmap?>(null, a.relativePath) {
                    value = withContext(Dispatchers.IO) {
                        // runCatching turns any thrown failure, such as a missing file, into null,
                        // so the tile stays blank instead of crashing.
                        runCatching { NoteThumbnailBitmapLoader(context, a.relativePath).load() }.getOrNull()
                    }
                }
                // With no bitmap the Box still keeps its 120 dp size and stays tappable.
                bitmap?.let {
                    Image(it, contentDescription = null, modifier = Modifier.size(120.dp), contentScale = ContentScale.Crop)
                }
                // The buttons come after the image in the Box, so they draw on top of it, in
                // opposite corners.
                if (enabled) {
                    IconButton(onClick = { onRemove(a) }, modifier = Modifier.align(Alignment.TopEnd)) {
                        DeleteIcon(Modifier.size(20.dp))
                    }
                    if (a.kind == AttachmentKind.DRAWING) {
                        IconButton(onClick = { onEdit(a) }, modifier = Modifier.align(Alignment.BottomEnd)) {
                            Icon(painterResource(R.drawable.ic_brush), stringResource(R.string.drawing), Modifier.size(20.dp))
                        }
                    }
                }
            }
        }
    }
}
