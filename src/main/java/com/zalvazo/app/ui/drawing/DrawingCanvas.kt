/*
 * Draws strokes on a Compose Canvas and reports its pixel size and drag gestures through
 * callbacks, without keeping any stroke state itself. A drag start sends the position, the brush
 * width and the ink ARGB to onStart, each drag movement sends the pointer position to onMove, and
 * both drag end and cancel call onEnd. The caller updates strokes and stroke from these calls, and
 * the canvas redraws.
 */
package com.zalvazo.app.ui.drawing

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

/** Finger-drawing surface: renders committed strokes plus the in-progress one and forwards drag gestures. */
@Composable
fun DrawingCanvas(
    strokes: List<DrawStroke>,
    stroke: DrawStroke?,
    inkColor: Color,
    strokeWidthPx: Float,
    contentDescription: String,
    onSize: (Int, Int) -> Unit,
    onStart: (Float, Float, Float, Int) -> Unit,
    onMove: (Float, Float) -> Unit,
    onEnd: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The ARGB value and the width are pointerInput keys, so a change of ink or width restarts the
    // gesture handler with the new values.
    val inkArgb = inkColor.toArgb()
    Canvas(
        modifier = modifier
            .semantics { this.contentDescription = contentDescription }
            .onSizeChanged { onSize(it.width, it.height) }
            .pointerInput(inkArgb, strokeWidthPx) {
                detectDragGestures(
                    onDragStart = { o -> onStart(o.x, o.y, strokeWidthPx, inkArgb) },
                    onDragEnd = onEnd,
                    onDragCancel = onEnd,
                ) { change, _ ->
                    change.consume()
                    // Only the pointer's position is passed on; the drag delta is ignored.
                    onMove(change.position.x, change.position.y)
                }
            },
    ) {
        // The in-progress stroke comes last, so it is drawn over the committed ones.
        val drawAll = strokes + listOfNotNull(stroke)
        for (s in drawAll) {
            val c = Color(s.colorArgb)
            // A single point gives no segments, so it is drawn as a dot; a width of 6 gives a
            // radius of 3.
            if (s.points.size == 1) {
                val p = s.points.first()
                drawCircle(c, radius = s.widthPx / 2f, center = Offset(p.x, p.y))
            } else {
                // An empty points list reaches this loop and draws nothing.
                for (i in 1 until s.points.size) {
                    val a = s.points[i - 1]; val b = s.points[i]
                    drawLine(
                        c, Offset(a.x, a.y), Offset(b.x, b.y),
                        strokeWidth = s.widthPx, cap = StrokeCap.Round,
                    )
                }
            }
        }
    }
}
