/*
 * Draws an empty-state surface: a dot grid painted behind a Box that fills the given space, with a
 * centered column holding an optional wordmark and a message. Colors come from LocalChrome, read
 * during composition and captured by the draw lambda.
 */
package com.zalvazo.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalvazo.app.ui.theme.LocalChrome
import com.zalvazo.app.ui.theme.notTypography
import com.zalvazo.app.ui.theme.space4
import com.zalvazo.app.ui.theme.space6

/**
 * Empty surface: a faint dot grid across the full area, an optional wordmark, and a centered
 * message. Pass [showWordmark] = false to hide the wordmark.
 */
@Composable
fun EmptyState(
    message: String,
    modifier: Modifier = Modifier,
    showWordmark: Boolean = true,
    wordmarkSize: TextUnit = 48.sp,
) {
    val chrome = LocalChrome.current
    Box(
        modifier =
            modifier.fillMaxSize().drawBehind {
                // Dots start one step in from the top-left and stay strictly inside the bounds; a
                // 100dp-wide area gets columns at 16, 32, 48, 64, 80 and 96dp, because 112 is not
                // less than 100.
                val step = 16.dp.toPx()
                // This is the radius passed to drawCircle, so each dot is 1.6dp across.
                val dot = 0.8.dp.toPx()
                var x = step
                while (x < size.width) {
                    var y = step
                    while (y < size.height) {
                        drawCircle(chrome.border, dot, Offset(x, y))
                        y += step
                    }
                    x += step
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.padding(space6),
            verticalArrangement = Arrangement.spacedBy(space4),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // spacedBy adds space only between children, so a hidden wordmark leaves no extra gap
            // above the message.
            if (showWordmark) NotWordmark(fontSize = wordmarkSize)
            Text(
                text = message,
                color = chrome.textSecondary,
                style = notTypography.bodyLarge,
                textAlign = TextAlign.Center,
            )
        }
    }
}
