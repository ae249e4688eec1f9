package com.apps.fatal.privacybrowser.ui.common

import androidx.appcompat.widget.AppCompatImageView

import com.apps.fatal.common_domain.byteArrayToBitmap

/**
 * Loads the image held by [iconData] into [AppCompatImageView], whatever kind of [ImageData] it is.
 */
fun AppCompatImageView.setImage(iconData: ImageData) {
    when (iconData) {
        is ImageData.ByteArrayImage  -> setImageBitmap(byteArrayToBitmap(iconData.value))
        is ImageData.DrawableResImage-> setImageResource(iconData.value)
        is ImageData.DrawableImage   -> setImageDrawable(iconData.value)
        is ImageData.BitmapImage     -> setImageBitmap(iconData.value)
    }
}

/**
 * Returns the byte-array variant, so setImage decodes these bytes with byteArrayToBitmap each time
 * it is called.
 */
fun ByteArray.toImageData(): ImageData.ByteArrayImage {
    return ImageData.fromByteArray(this)
}
