package com.apps.fatal.common_domain

import android.net.MailTo
import android.net.Uri
import android.webkit.URLUtil
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object UrlUtils {

    /**
     * Web, file, about, content and similar URLs, or a data: URL.
     */
    fun isValidUrlOrData(url: String): Boolean = URLUtil.isValidUrl(url) || URLUtil.isDataUrl(url)

    fun isBlobUrl(url: String): Boolean = url.startsWith(SCHEME_BLOB, ignoreCase = true)

    fun isMailToUrl(url: String): Boolean = MailTo.isMailTo(url)

    /**
     * The address part of a mailto: URL, without its subject or other headers.
     */
    fun getEmailFromMailToUrl(url: String): String = MailTo.parse(url).to.orEmpty()

    fun isTelUrl(url: String): Boolean = url.startsWith(SCHEME_TEL, ignoreCase = true)

    fun getPhoneFromTelUrl(url: String): String = Uri.decode(url.substring(SCHEME_TEL.length))

    fun isGeoUrl(url: String): Boolean = url.startsWith("geo:", ignoreCase = true)

    /**
     * The q= text of a geo: URL (an address or a place name), else its coordinates.
     */
    fun getLocationFromGeoUrl(url: String): String {
        val query = url.substringAfter('?', "").split('&')
            .firstOrNull { it.startsWith("q=") }?.let { Uri.decode(it.substring(2).replace('+', ' ')) }
        return query?.takeIf { it.isNotBlank() } ?: url.substring(4).substringBefore('?')
    }

    /**
     * A geo: URL that asks a maps app to search for [location].
     */
    fun getGeoUrl(location: String): String = SCHEME_GEO + Uri.encode(location)

    /**
     * The host as shown to users: "www.example.com" becomes "example.com".
     */
    fun getUserFriendlyHost(host: String): String = host.removePrefix("www.")

    /**
     * The domain followed by each parent domain, e.g. "a.b.example.co.uk", "b.example.co.uk",
     * "example.co.uk", then "co.uk" and "uk" unless [abortIfTldPlus1] stops at the registrable
     * domain (public suffix plus one label).
     */
    fun getAllParentDomains(domain: String, abortIfTldPlus1: Boolean): List<String> {
        val tldPlus1 = if (abortIfTldPlus1) "https://$domain".toHttpUrlOrNull()?.topPrivateDomain() else null
        val domains = mutableListOf<String>()
        var current = domain
        while (current.isNotEmpty()) {
            domains += current
            if (current == tldPlus1) break
            current = current.substringAfter('.', "")
        }
        return domains
    }
}
