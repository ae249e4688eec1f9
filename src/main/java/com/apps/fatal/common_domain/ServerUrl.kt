package com.apps.fatal.common_domain

/**
 * System property that points the app's outside services at one stand-in server, e.g.
 * `-Dprivacybrowser.server=http://127.0.0.1:8080` (tests and local runs; see stubs/README.md).
 */
const val SERVER_PROPERTY = "privacybrowser.server"

/**
 * With [SERVER_PROPERTY] set, an http(s) URL goes to that server with its host kept as the first
 * path segment: https://host/path?query becomes <server>/host/path?query. Unset, the URL is
 * returned as given.
 */
fun serverUrl(url: String): String {
    val server = System.getProperty(SERVER_PROPERTY)?.trimEnd('/') ?: return url
    if (url.startsWith("$server/")) return url
    val schemeEnd = url.indexOf("://")
    val scheme = if (schemeEnd > 0) url.substring(0, schemeEnd).lowercase() else return url
    return if (scheme == "http" || scheme == "https") "$server/${url.substring(schemeEnd + 3)}" else url
}
