/*
 * Lists the permissions a site can be granted, each with a stored string value and a default. The
 * companion maps stored strings back to entries.
 */
package com.apps.fatal.app_domain.repositories.entities

import android.Manifest
import android.webkit.PermissionRequest

enum class SitePermission(
    val value: String,
    val isAllowedByDefault: Boolean = false
) {
    AUDIO(value = PermissionRequest.RESOURCE_AUDIO_CAPTURE),
    VIDEO(value = PermissionRequest.RESOURCE_VIDEO_CAPTURE),
    LOCATION(value = Manifest.permission.ACCESS_FINE_LOCATION),
    /**
     * Its value comes from neither PermissionRequest nor Manifest. It is the only entry allowed by
     * default.
     */
    COOKIES(value = "privacy_br_permission-cookies", isAllowedByDefault = true);
    companion object {
        fun fromValue(value: String): SitePermission? = entries.find { it.value == value }
        /**
         * Strings that match no entry are dropped. A null list yields null, not an empty list.
         */
        fun parseList(list: List<String>?) = list?.mapNotNull { fromValue(it) }
        fun getAllAllowedByDefault() = entries.filter { it.isAllowedByDefault }
    }
}
