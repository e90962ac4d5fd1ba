/*
 * Loads an image file under the app's private files directory as a downsampled Compose bitmap,
 * returning null when the file is missing or the final decode yields nothing.
 */
package com.zalvazo.app.ui.components

import android.content.Context
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import java.io.File

class NoteThumbnailBitmapLoader(
    private val context: Context,
    private val relativePath: String,
) {
    suspend fun load(): ImageBitmap? {
        val file = File(context.filesDir, relativePath)
        if (!file.exists()) return null

        // First pass reads only the dimensions so the real decode can be downsampled.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        val options = BitmapFactory.Options().apply {
            // The source width and height from the bounds pass, with 480 as the target, choose the
            // downsampling factor for the real decode.
            inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, 480)
        }
        return BitmapFactory.decodeFile(file.absolutePath, options)?.asImageBitmap()
    }
}
