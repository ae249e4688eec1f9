/*
 * Models one tab's display state as an immutable value: a mode that defaults to IDLE, an optional
 * load error, optional home data and an incognito flag. The mode and the error are independent
 * fields, so the derived flags can report BROWSER and an error at the same time. Errors form a
 * closed hierarchy: no connection, an SSL failure carrying its view, handler and error, and the
 * common error page cases.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView

/**
 * What one tab shows. A load error is kept in errorData while the state stays BROWSER; home data is
 * published only while the state is HOME.
 */
data class TabViewState(
    val state: State = State.IDLE,
    val errorData: ErrorData? = null,
    val homeData: HomeTabData? = null,
    val isIncognitoMode: Boolean = false,
) {
    enum class State {
        IDLE,
        HOME,
        BROWSER,
    }

    val isHome: Boolean get() = state == State.HOME
    val isBrowser: Boolean get() = state == State.BROWSER
    /**
     * True for every error kind, BadSsl and NoInternet included, not only the common ones.
     */
    val isError: Boolean get() = errorData != null

    data class ErrorData(
        val uri: Uri,
        val description: String,
        val error: Error,
    )

    sealed class Error {
        data object NoInternet : Error()

        /**
         * Carries what the SSL page needs to proceed or cancel the pending load.
         */
        data class BadSsl(
            val webView: WebView?,
            val handler: SslErrorHandler?,
            val error: SslError?,
        ) : Error()

        /**
         * Errors shown on the common error page.
         */
        sealed class CommonError : Error()
        /**
         * Each case is a data object, so a when over CommonError can be exhaustive without an else
         * branch.
         */
        data object BadUrl : CommonError()
        data object SiteCantBeReached : CommonError()
        data object UnsupportedAuthScheme : CommonError()
        data object Authentication : CommonError()
        data object ProxyAuthentication : CommonError()
        data object Connection : CommonError()
        data object IoError : CommonError()
        data object Timeout : CommonError()
        data object RedirectLoop : CommonError()
        data object UnsupportedScheme : CommonError()
        data object GenericFileError : CommonError()
        data object NotFound : CommonError()
        data object TooManyRequests : CommonError()
        data object UnsafeResource : CommonError()
        data object Unknown : CommonError()
    }
}
