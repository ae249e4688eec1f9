/*
 * Supplies the app's default favicons as a Drawable or a Bitmap, and chooses between a given
 * favicon and the default simple one. Every getter that is passed no context uses the
 * application's activity-or-app context instead. Rich defaults come in three sizes resolved
 * through FaviconSize, and the bitmap getters load the drawable first and then convert it.
 */
package com.apps.fatal.privacybrowser.ui.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.apps.fatal.app_domain.DEFAULT_SIMPLE_FAVICON_RES
import com.apps.fatal.common_domain.BaseApplication
import com.apps.fatal.common_domain.byteArrayToBitmap
import com.apps.fatal.common_domain.getBitmap
import com.apps.fatal.privacybrowser.R

object Icons {
    val DEFAULT_RICH_FAVICON_MEDIUM_RES = R.drawable.favicon_default_rich_24dp
    val DEFAULT_RICH_FAVICON_LARGE_RES = R.drawable.favicon_default_rich_40dp
    val DEFAULT_RICH_FAVICON_XLARGE_RES = R.drawable.favicon_default_rich_64dp
    enum class FaviconSize {
        MEDIUM, LARGE, XLARGE;

        /**
         * Maps each size to its own drawable; for example, LARGE resolves to the 40dp rich
         * favicon.
         */
        val defaultRichResId: Int
            @DrawableRes get() = when (this) {
                MEDIUM -> DEFAULT_RICH_FAVICON_MEDIUM_RES
                LARGE -> DEFAULT_RICH_FAVICON_LARGE_RES
                XLARGE -> DEFAULT_RICH_FAVICON_XLARGE_RES
            }
    }

    /**
     * The getter runs on every access, so each call uses whichever context BaseApplication reports
     * at that moment.
     */
    private val appContext: Context
        get() = BaseApplication.activityOrAppContext

    fun getDefaultSimpleFavicon(context: Context? = null): Drawable {
        // The non-null assertion throws a NullPointerException if the resource cannot be loaded.
        return ContextCompat.getDrawable(context ?: appContext, DEFAULT_SIMPLE_FAVICON_RES)!!
    }

    fun getDefaultRichFavicon(context: Context? = null, size: FaviconSize = FaviconSize.MEDIUM): Drawable {
        return ContextCompat.getDrawable(context ?: appContext, size.defaultRichResId)!!
    }

    fun getDefaultSimpleFaviconBitmap(context: Context? = null): Bitmap {
        return getDefaultSimpleFavicon(context).getBitmap()
    }

    fun getDefaultRichFaviconBitmap(context: Context? = null, size: FaviconSize = FaviconSize.MEDIUM): Bitmap {
        return getDefaultRichFavicon(context, size).getBitmap()
    }

    fun faviconOrDefaultSimpleDrawable(context: Context? = null, favicon: Bitmap?): Drawable {
        val context = context ?: appContext
        // A non-null bitmap is wrapped using the chosen context's resources, and only null selects
        // the default icon.
        return if(favicon != null) {
            BitmapDrawable(context.resources, favicon)
        } else {
            getDefaultSimpleFavicon(context)
        }
    }

    fun faviconOrDefaultSimpleBitmap(context: Context? = null, favicon: ByteArray?): Bitmap {
        val context = context ?: appContext
        // Only null selects the default; any non-null array, even an empty one, is passed to
        // byteArrayToBitmap.
        return if(favicon != null) {
            favicon.byteArrayToBitmap()
        } else {
            getDefaultSimpleFaviconBitmap(context)
        }
    }
}
