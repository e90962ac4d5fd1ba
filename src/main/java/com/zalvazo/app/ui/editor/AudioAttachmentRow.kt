/*
 * Renders one audio attachment as a playback row and formats millisecond times as minutes and
 * seconds. The row keeps no playback state. The caller supplies the playing flag, position and
 * duration, and gets play/pause, seek and delete requests back through callbacks, with seek
 * positions in milliseconds. Both the clock text and the slider read the same clamped position.
 */
package com.zalvazo.app.ui.editor

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalvazo.app.R
import com.zalvazo.app.domain.model.Attachment
import java.util.Locale

// Text-coloured audio row of fixed height. Layout: play/pause · time ·
// seek slider · delete.
@Composable
fun AudioAttachmentRow(
    attachment: Attachment,
    isPlaying: Boolean,
    positionMs: Int,
    durationMs: Int,
    textColor: Color,
    onPlayPause: () -> Unit,
    onSeek: (Int) -> Unit,
    onDelete: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // A missing stored duration becomes 0, so the reported duration alone decides.
    val fallbackMs = attachment.durationMs?.toInt() ?: 0
    // Takes the larger duration, so a player still reporting 0 shows 12000 when the attachment
    // stores 12000 ms.
    val totalMs = durationMs.coerceAtLeast(fallbackMs)
    // The upper bound is coerced to 0 so coerceIn never gets a maximum below its minimum. A
    // position of 15000 with a total of 12000 becomes 12000.
    val clampedPos = positionMs.coerceIn(0, totalMs.coerceAtLeast(0))
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onPlayPause) {
            Icon(
                painter = painterResource(
                    if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play,
                ),
                contentDescription = stringResource(R.string.audio),
                modifier = Modifier.size(24.dp),
                tint = textColor,
            )
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(
                // While paused at the start, show the clip's full length
                // instead of "0:00"; otherwise show the current position.
                text = formatClock(if (isPlaying || clampedPos > 0) clampedPos else totalMs),
                color = textColor,
                style = MaterialTheme.typography.labelSmall,
            )
            // The slider works in fractions from 0 to 1, and the check on totalMs avoids dividing
            // by zero. Dragging to 0.5 on a 12000 ms clip seeks to 6000.
            Slider(
                value = if (totalMs > 0) clampedPos.toFloat() / totalMs else 0f,
                onValueChange = { fraction -> onSeek((fraction * totalMs).toInt()) },
                modifier = Modifier.fillMaxWidth(),
                colors = SliderDefaults.colors(
                    thumbColor = textColor,
                    activeTrackColor = textColor,
                    inactiveTrackColor = textColor.copy(alpha = 0.3f),
                ),
            )
        }
        // When disabled, only the delete button is left out, and play and seek still respond.
        if (enabled) {
            IconButton(onClick = onDelete) {
                DeleteIcon(
                    modifier = Modifier.size(20.dp),
                )
            }
        }
    }
}

// `locale = Locale.ENGLISH` forces Latin digits regardless of device locale.
// `coerceAtLeast(0L)` keeps a negative position from rendering as "-1:-1".
fun formatClock(ms: Long): String {
    // Integer division truncates, so 59999 ms shows as 0:59.
    val total = (ms / 1000L).coerceAtLeast(0L)
    // Minutes never roll over into hours, so 3723000 ms gives "62:03".
    return String.format(Locale.ENGLISH, "%d:%02d", total / 60L, total % 60L)
}

fun formatClock(ms: Int): String = formatClock(ms.toLong())
