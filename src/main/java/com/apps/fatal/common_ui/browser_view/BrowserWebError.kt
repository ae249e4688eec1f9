/*
 * Wraps the two kinds of load failure, WebView resource errors and SSL errors, into one type with
 * a numeric code and a text description; the overloaded parse functions build each kind.
 */
package com.apps.fatal.common_ui.browser_view

import android.webkit.WebResourceError

sealed class BrowserWebError(
    val errorCode: Int,
    val description: String,
) {
    data class ResourceError(val error: WebResourceError) : BrowserWebError(
        errorCode = error.errorCode,
        description = error.description.toString(),
    )

    /**
     * A null SSL error gives code -1 and the description "null --- null".
     */
    data class SslError(val error: android.net.http.SslError?) : BrowserWebError(
        errorCode = error?.primaryError ?: -1,
        description = "${error?.url} --- ${error?.certificate}"
    )

    companion object {
        fun parse(error: WebResourceError) = ResourceError(error)
        fun parse(error: android.net.http.SslError?) = SslError(error)
    }
}
