package com.zalvazo.app.ui.drawing

/** One point of a stroke, in canvas pixels. */
data class DrawPoint(val x: Float, val y: Float)
