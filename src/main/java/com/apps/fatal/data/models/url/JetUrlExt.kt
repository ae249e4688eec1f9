/*
 * Gives strings helpers that classify browser URLs as internal, home, external or data, read the
 * host and scheme through Android Uri, and shorten URLs for display; each helper is then repeated
 * for JetUrl by reading its value.
 */
package com.apps.fatal.data.models.url

import android.net.Uri
import android.webkit.URLUtil
import com.apps.fatal.app_domain.common.JetUrl
import com.apps.fatal.common_domain.UrlUtils
import com.apps.fatal.common_domain.sizeInBytes as commonSizeInBytes
import java.net.URI

fun String.isInternal() = InternalUrl.fromUrl(url = this) != null

fun String.isData() = URLUtil.isDataUrl(this)

fun String.sizeInBytes() = commonSizeInBytes()

fun String.isVisibleForUser() = !isInternal() && length > 0

fun String.isHome() = InternalUrl.HOME.check(url = this)

/**
 * Besides empty and internal URLs, the literal text null is also not external.
 */
fun String.isExternal() = !isInternal() && isNotEmpty() && this != "null"

/**
 * Equal URLs always get the same id, since it comes from String.hashCode.
 */
fun String.getId() = hashCode().toString()

fun String.isValidUrl() = URLUtil.isValidUrl(this)

fun String.toUri(): Uri = Uri.parse(this)

/**
 * Null when Uri.parse finds no host, as with a relative string.
 */
fun String.getHost() = toUri().host

fun String.getScheme() = toUri().scheme

fun String.getSimplifiedUrl(): String {
    val uri = toUri()
    val scheme = uri.scheme
    val host = uri.host
    // Keeps only scheme and host; path, query and fragment are dropped.
    // Falls back to the url itself when it has no host to keep.
    return runCatching { URI(scheme, host, null, null).toString() }.getOrDefault(this)
}

/**
 * A valid URL shows its host as reshaped by UrlUtils; if the URL is invalid or has no host, the
 * first 50 characters are shown instead.
 */
fun String.getUserFriendlyString(): String {
    return if (isValidUrl()) {
        getHost()?.let { UrlUtils.getUserFriendlyHost(it) }
    } else {
        null
    } ?: take(50)
}

fun String.toUrl() = this

/**
 * The same helpers for a JetUrl, read from its string value.
 */
fun JetUrl.isInternal() = value.isInternal()

fun JetUrl.isVisibleForUser() = value.isVisibleForUser()

fun JetUrl.isHome() = value.isHome()

fun JetUrl.isExternal() = value.isExternal()

fun JetUrl.getId() = value.getId()

fun JetUrl.isValidUrl() = value.isValidUrl()

fun JetUrl.toUri(): Uri = value.toUri()

fun JetUrl.getHost() = value.getHost()

fun JetUrl.getScheme() = value.getScheme()

fun JetUrl.getUserFriendlyString() = value.getUserFriendlyString()

fun JetUrl.toUrl() = value
