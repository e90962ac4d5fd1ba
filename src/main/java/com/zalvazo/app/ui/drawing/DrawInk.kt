package com.zalvazo.app.ui.drawing

/** Drawing ink: black, white, or "note" to follow the note's color. */
enum class DrawInk { BLACK, WHITE, NOTE }
