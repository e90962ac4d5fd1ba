/*
 * Shows a note's image attachments full screen, one per page of a horizontal pager, with a back
 * button and a menu to delete the current image. A Hilt view model is started with the note and
 * attachment ids, and its uiState supplies the attachment list, bitmaps keyed by attachment id,
 * the ready and empty flags and the page to open on. Pages and the delete action both look up
 * attachments by pager index, so the list order decides which image is shown and which one is
 * deleted.
 */
package com.zalvazo.app.ui.viewer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvazo.app.R

@Composable
fun MediaViewerScreen(
    noteId: String,
    attachmentId: String,
    onBack: () -> Unit,
) {
    // Keying on both ids gives each note and attachment pair its own view model instance instead
    // of reusing one for another pair.
    val viewModel = hiltViewModel<MediaViewerViewModel>(key = "$noteId-$attachmentId")
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Runs start only when an id changes, not on every recomposition.
    LaunchedEffect(noteId, attachmentId) { viewModel.start(noteId, attachmentId) }
    // Leave the viewer once loading finished and nothing is left to show.
    LaunchedEffect(uiState.empty) {
        if (uiState.ready && uiState.empty) onBack()
    }
    val attachments = uiState.attachments
    // Keeps the page count at least one while the list is empty; the pager itself is composed only
    // when there are attachments.
    val pageCount = attachments.size.coerceAtLeast(1)
    val pagerState = rememberPagerState(pageCount = { pageCount })
    // Opens at the initial index once loaded; initialIndex 5 with 3 attachments lands on page 2.
    // A deletion keeps the page the user is on (the pager clamps it to the shorter list).
    LaunchedEffect(uiState.ready, uiState.initialIndex) {
        // The guard matters because with an empty list lastIndex is -1, and coerceIn(0, -1) throws
        // IllegalArgumentException.
        if (uiState.ready && attachments.isNotEmpty()) {
            pagerState.scrollToPage(uiState.initialIndex.coerceIn(0, attachments.lastIndex))
        }
    }
    var menuOpen by remember { mutableStateOf(false) }

    Box(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        if (attachments.isNotEmpty()) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
            ) { page ->
                val b = uiState.bitmaps[attachments.getOrNull(page)?.id ?: return@HorizontalPager]
                // Skips bitmaps not yet loaded and recycled ones, which cannot be drawn; the page
                // stays blank until a usable bitmap arrives.
                if (b != null && !b.isRecycled) {
                    Image(
                        bitmap = b.asImageBitmap(),
                        contentDescription = stringResource(R.string.image) + " ${page + 1} / ${attachments.size}",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit,
                    )
                }
            }
        }
        // Declared after the pager, so the bar draws on top of the image; statusBarsPadding keeps
        // it below the status bar.
        Row(
            Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
            }
            Box {
                IconButton(onClick = { menuOpen = true }) {
                    Icon(Icons.Default.MoreVert, "More")
                }
                DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.delete)) },
                        onClick = {
                            menuOpen = false
                            attachments.getOrNull(pagerState.currentPage)?.let { viewModel.delete(it.id, onBack) }
                        },
                    )
                }
            }
        }
    }
}
