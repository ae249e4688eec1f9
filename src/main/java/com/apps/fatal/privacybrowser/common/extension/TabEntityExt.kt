/*
 * Picks the icon and title to show for a tab, with fallbacks for when the stored data is missing.
 */
package com.apps.fatal.privacybrowser.common.extension

import android.content.Context
import android.graphics.Bitmap

import com.apps.fatal.app_domain.repositories.entities.TabEntity
import com.apps.fatal.common_domain.byteArrayToBitmap
import com.apps.fatal.data.models.presets.PresetBookmark
import com.apps.fatal.data.models.url.getUserFriendlyString
import com.apps.fatal.privacybrowser.ui.common.Icons

fun TabEntity.getSimpleIcon(context: Context) =
    getIcon(context, DefaultFavicon.getSimple(context))

fun TabEntity.getRichIcon(
    context: Context,
    size: Icons.FaviconSize = Icons.FaviconSize.MEDIUM
) =
    getIcon(context, DefaultFavicon.getRich(context, size))

fun TabEntity.getIcon(context: Context, defaultIcon: Bitmap): Bitmap =
    getIcon(context, lazyOf(defaultIcon))

/**
 * The icon is taken in this order: the decoded stored favicon, then the preset bookmark whose id
 * matches the tab id, then the default. The lazy default is read only when both earlier steps give
 * null.
 */
fun TabEntity.getIcon(context: Context, lazyDefaultIcon: Lazy<Bitmap>): Bitmap =
    (favicon?.byteArrayToBitmap() ?: PresetBookmark.byId(id)?.getIcon(context))
        ?: lazyDefaultIcon.value

fun TabEntity.getNotEmptyTitle() =
    title.ifEmpty { url.getUserFriendlyString() }
