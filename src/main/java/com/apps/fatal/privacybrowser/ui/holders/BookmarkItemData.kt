/*
 * The title, bitmap icon and an optional text colour for one bookmark cell.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.graphics.Bitmap
import androidx.annotation.ColorInt

data class BookmarkItemData(
    val title: String,
    val icon: Bitmap,
    @ColorInt
    val textColor: Int? = null
)
