package com.apps.fatal.privacybrowser.common

import android.content.Context
import android.graphics.Bitmap
import kotlin.math.roundToInt

/**
 * Crops from the top-left corner to the width/height aspectRatio. For example, 1080x1920 at 0.75
 * gives 1080x1440. The computed height must not exceed the bitmap height, or createBitmap throws.
 */
fun Bitmap.getCutSnapPreview(context: Context, aspectRatio: Float): Bitmap {
    var cutPreview: Bitmap? = null
    if (width < height) {
        cutPreview = Bitmap.createBitmap(this, 0, 0, width, (width / aspectRatio).roundToInt())
    } else {
        if (height * aspectRatio < width) {
            cutPreview = Bitmap.createBitmap(
                this, 0, 0, (height * aspectRatio).toInt(), height
            )
        }
        if (cutPreview == null)
            cutPreview = Bitmap.createBitmap(this, 0, 0, width, (width / aspectRatio).roundToInt())
    }
    return cutPreview!!
}
