package com.zalvazo.app.ui.drawing

/** One freehand stroke: width in pixels, ARGB ink color. */
data class DrawStroke(val points: List<DrawPoint>, val colorArgb: Int, val widthPx: Float)
