/*
 * Maps each site permission to its icon, title and optional description. It gives both the
 * resource ids and the resolved resources through the common drawable and string helpers.
 */
package com.apps.fatal.privacybrowser.common.extension

import com.apps.fatal.app_domain.repositories.entities.SitePermission
import com.apps.fatal.common_domain.drawable
import com.apps.fatal.common_domain.mapIfNotZero
import com.apps.fatal.common_domain.string
import com.apps.fatal.privacybrowser.R

/**
 * Each when in this file must cover every permission, so a new permission needs a branch in all
 * three.
 */
fun SitePermission.getIconResId() =
    when (this) {
        SitePermission.AUDIO -> R.drawable.ic_microphone_fill
        SitePermission.VIDEO -> R.drawable.ic_camera_fill
        SitePermission.LOCATION -> R.drawable.ic_location_fill
        SitePermission.COOKIES -> R.drawable.ic_cookies_fill
    }

fun SitePermission.getIcon() =
    drawable(getIconResId())

fun SitePermission.getTitleResId() =
    when (this) {
        SitePermission.AUDIO -> R.string.microphone
        SitePermission.VIDEO -> R.string.camera
        SitePermission.LOCATION -> R.string.location
        SitePermission.COOKIES -> R.string.cookies
    }

fun SitePermission.getTitle() =
    string(getTitleResId())

/**
 * mapIfNotZero looks up the string only when the resource id is nonzero.
 */
fun SitePermission.getDescription() =
    getDescriptionResId().mapIfNotZero { string(it) }

/**
 * Every permission currently maps to 0, meaning it has no description resource.
 */
fun SitePermission.getDescriptionResId() =
    when (this) {
        SitePermission.AUDIO -> 0
        SitePermission.VIDEO -> 0
        SitePermission.LOCATION -> 0
        SitePermission.COOKIES -> 0
    }
