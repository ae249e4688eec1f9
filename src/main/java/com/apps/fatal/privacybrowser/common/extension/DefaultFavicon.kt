/*
 * Caches the default favicon bitmaps as lazy values: one for each favicon size and one simple
 * icon. The cache is dropped whenever the device's dark mode state differs from the state seen on
 * the previous call. Each getter checks dark mode first, then reuses or builds the cached lazies.
 */
package com.apps.fatal.privacybrowser.common.extension

import android.content.Context
import android.graphics.Bitmap

import com.apps.fatal.common_ui.isDarkModeEnabled
import com.apps.fatal.privacybrowser.ui.common.Icons

internal object DefaultFavicon {

    private var isDarkMode: Boolean = false
    private var richDefaultFaviconIcons: Map<Icons.FaviconSize, Lazy<Bitmap>>? = null
    private var simpleDefaultFaviconIcon: Lazy<Bitmap>? = null

    fun getRich(context: Context, size: Icons.FaviconSize): Lazy<Bitmap> {
        updateDarkMode(context)
        return (richDefaultFaviconIcons
            ?: Icons.FaviconSize.entries.associateWith {
                // One getRich call builds lazies for every size together, but a bitmap is decoded
                // only when its lazy is read.
                lazy { Icons.getDefaultRichFaviconBitmap(size = it) }
            }.also {
                richDefaultFaviconIcons = it
            }).getValue(size)
    }

    fun getSimple(context: Context): Lazy<Bitmap> {
        updateDarkMode(context)
        return simpleDefaultFaviconIcon
            ?: lazy { Icons.getDefaultSimpleFaviconBitmap() }.also {
                simpleDefaultFaviconIcon = it
            }
    }

    fun clear() {
        simpleDefaultFaviconIcon = null
        richDefaultFaviconIcons = null
    }

    private fun updateDarkMode(context: Context) {
        val darkModeEnabled = context.isDarkModeEnabled()
        // A theme switch clears both caches, so icons are rebuilt in the new theme.
        if (darkModeEnabled != isDarkMode) {
            clear()
            isDarkMode = darkModeEnabled
        }
    }

}
