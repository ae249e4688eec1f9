/*
 * Resolves preset bookmark icons from bundled drawables, as a resource id, a drawable or a bitmap,
 * with each form built from the previous one.
 */
package com.apps.fatal.privacybrowser.common.extension

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap

import com.apps.fatal.common_domain.BaseApplication
import com.apps.fatal.data.models.presets.PresetBookmark
import com.apps.fatal.privacybrowser.R

fun PresetBookmark.getIcon(context: Context? = null): Bitmap? =
    getIconDrawable(context)?.toBitmap()

/**
 * Without a context, the drawable loads from the application's activity or app context, and a null
 * drawable makes getIcon return null.
 */
fun PresetBookmark.getIconDrawable(context: Context? = null): Drawable? =
    AppCompatResources.getDrawable(context ?: BaseApplication.activityOrAppContext, getIconResId())

/**
 * The when expression has no else branch, so every preset needs its own drawable here.
 */
fun PresetBookmark.getIconResId() =
    when (this) {
        PresetBookmark.YOUTUBE -> R.drawable.favicon_youtube
        PresetBookmark.GOOGLE -> R.drawable.favicon_google
        PresetBookmark.LINKEDIN -> R.drawable.favicon_linkedin
        PresetBookmark.X -> R.drawable.favicon_x
        PresetBookmark.FACEBOOK -> R.drawable.favicon_facebook
    }
