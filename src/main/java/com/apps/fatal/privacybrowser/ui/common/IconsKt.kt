/*
 * Adds an ImageView extension that shows the default rich favicon bitmap, at MEDIUM size unless
 * another size is given.
 */
@file:JvmName("IconsKt")

package com.apps.fatal.privacybrowser.ui.common

import android.widget.ImageView

fun ImageView.setDefaultRichFavicon(size: Icons.FaviconSize = Icons.FaviconSize.MEDIUM) {
    setImageBitmap(Icons.getDefaultRichFaviconBitmap(size = size))
}
