/*
 * Wraps four image sources in one sealed type so callers can pass any of them, and setImage picks
 * the matching ImageView setter: a drawable resource id, a Drawable, a Bitmap or raw bytes. The
 * companion factories and toImageData only construct variants. ByteArrayImage overrides equality,
 * so two instances holding the same bytes compare and hash as equal.
 */
package com.apps.fatal.privacybrowser.ui.common

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.apps.fatal.common_domain.byteArrayToBitmap
import java.util.Arrays

sealed class ImageData {
    data class DrawableResImage(@DrawableRes val value: Int) : ImageData()

    data class DrawableImage(val value: Drawable) : ImageData()

    data class BitmapImage(val value: Bitmap) : ImageData()

    data class ByteArrayImage(val value: ByteArray) : ImageData() {
        // Arrays are compared by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // An exact class check, so null or any other ImageData variant returns false.
            if (javaClass != other?.javaClass) return false

            other as ByteArrayImage

            return Arrays.equals(value, other.value)
        }

        override fun hashCode(): Int {
            // The hash is built from the array contents, so instances that are equal by content
            // also get equal hashes, as the equals contract requires.
            return Arrays.hashCode(value)
        }
    }

    companion object {
        fun fromDrawableRes(@DrawableRes value: Int): DrawableResImage {
            return DrawableResImage(value)
        }

        fun fromDrawable(value: Drawable): DrawableImage {
            return DrawableImage(value)
        }

        fun fromBitmap(value: Bitmap): BitmapImage {
            return BitmapImage(value)
        }

        fun fromByteArray(value: ByteArray): ByteArrayImage {
            return ByteArrayImage(value)
        }
    }
}

/**
 * Loads the image held by [iconData] into [AppCompatImageView], whatever kind of [ImageData] it is.
 */
fun AppCompatImageView.setImage(iconData: ImageData) {
    // The when covers every subclass of the sealed type, so adding a new variant makes this fail
    // to compile until it is handled.
    when (iconData) {
        is ImageData.ByteArrayImage  -> setImageBitmap(byteArrayToBitmap(iconData.value))
        is ImageData.DrawableResImage-> setImageResource(iconData.value)
        is ImageData.DrawableImage   -> setImageDrawable(iconData.value)
        is ImageData.BitmapImage     -> setImageBitmap(iconData.value)
    }
}

fun ByteArray.toImageData(): ImageData.ByteArrayImage {
    return ImageData.fromByteArray(this)
}
