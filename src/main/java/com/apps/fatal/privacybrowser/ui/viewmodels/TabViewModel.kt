/*
 * Holds the screen state of one browser tab, switches it between a home page and a web page, and
 * turns WebView load and SSL failures into error data the UI can show. A single state flow is the
 * shared state: an init coroutine copies the incognito setting into it, setHomeState and
 * setBrowserState choose the mode, and the two setError overloads add errorData only while the tab
 * is in browser mode. Home data is cached in a separate field so it can be restored whenever the
 * tab returns home. parseError maps load failures to error kinds, checking exact network messages
 * before falling back to the numeric code.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import com.apps.fatal.app_domain.repositories.TabsRepository
import com.apps.fatal.common_domain.BaseApplication
import com.apps.fatal.common_domain.DetectConnection
import com.apps.fatal.common_domain.INCOGNITO_MODE
import com.apps.fatal.common_ui.mvvm.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * These descriptions are compared for exact equality, together with error code -2, so a different
 * message text sends the error to the code-based branch instead.
 */
private const val ERR_DESC_INTERNET_DISCONNECTED = "net::ERR_INTERNET_DISCONNECTED"

private const val ERR_DESC_NAME_NOT_RESOLVED = "net::ERR_NAME_NOT_RESOLVED"

private const val ERR_DESC_SSL_PROTOCOL_ERROR = "net::ERR_SSL_PROTOCOL_ERROR"

class TabViewModel
@Inject
constructor(
    private val tabsRepository: TabsRepository,
) : BaseViewModel() {
    private val _screenStateFlow = MutableStateFlow(TabViewState())
    val screenStateFlow: StateFlow<TabViewState> = _screenStateFlow
    // Last home data received, kept even in browser mode so setHomeState can put it back into the
    // state.
    private var homeData: HomeTabData? = null

    var state: Bundle? = null
    var tid: String? = null
    var prevTid: String? = null

    init {
        Timber.v("init TabViewModel")
        viewModelScope.launch {
            // filterNotNull skips an unset value, and distinctUntilChanged avoids copying the
            // state again when the same mode is emitted twice.
            INCOGNITO_MODE.flow.filterNotNull().distinctUntilChanged().collectLatest { incognito ->
                _screenStateFlow.update {
                    it.copy(
                        isIncognitoMode = incognito,
                    )
                }
            }
        }
    }

    fun homeDataUpdated(data: HomeTabData) {
        Timber.v("homeDataUpdated(): data=$data")
        homeData = data
        _screenStateFlow.update {
            // The data is always cached above but only pushed into the state while the tab shows
            // home; in browser mode it waits until setHomeState.
            if (it.isHome) {
                it.copy(
                    homeData = data,
                )
            } else {
                it
            }
        }
    }

    fun setHomeState() {
        Timber.v("setHomeState()")
        _screenStateFlow.update {
            // Clearing errorData keeps an error from an earlier page load from showing over the
            // home page.
            it.copy(
                state = TabViewState.State.HOME,
                errorData = null,
                homeData = homeData,
            )
        }
    }

    fun hidePrivacyCenter() {
        Timber.v("hidePrivacyCenter()")
        viewModelScope.launch {
            HomePageSettings.setStatEnabled(false)
        }
    }

    fun setBrowserState() {
        Timber.v("setBrowserState()")
        _screenStateFlow.update {
            // Only the state copy is dropped; the cached homeData field stays for the next switch
            // home.
            it.copy(
                state = TabViewState.State.BROWSER,
                homeData = null,
            )
        }
    }

    fun resetError() {
        Timber.v("resetError()")
        _screenStateFlow.update {
            it.copy(
                errorData = null,
            )
        }
    }

    fun setError(
        request: WebResourceRequest,
        error: WebResourceError,
    ) {
        Timber.v("setError(): error=${error.description}")
        // Errors reported while the tab is on the home page are ignored.
        if (_screenStateFlow.value.state == TabViewState.State.BROWSER) {
            _screenStateFlow.update {
                it.copy(
                    errorData = parseError(request, error),
                )
            }
        }
    }

    // Stores a BadSsl error holding the WebView, handler and SslError so the UI can act on it
    // later; if the WebView or its URL is null, or any step in the try block throws, the handler
    // is cancelled instead.
    fun setError(
        wv: WebView?,
        handler: SslErrorHandler?,
        error: SslError?,
    ) {
        Timber.v("setError(): error=$error")
        try {
            if (wv?.url != null) {
                val uri = Uri.parse(wv.url)
                val sslError = TabViewState.Error.BadSsl(wv, handler, error)
                val errData = TabViewState.ErrorData(uri, "", sslError)
                if (_screenStateFlow.value.state == TabViewState.State.BROWSER) {
                    _screenStateFlow.update {
                        it.copy(
                            errorData = errData,
                        )
                    }
                }
            } else {
                // Thrown only to reach the catch block, which cancels the handler.
                throw Exception("Url is null")
            }
        } catch (e: Exception) {
            handler?.cancel()
        }
    }

    private fun parseError(
        request: WebResourceRequest,
        err: WebResourceError,
    ): TabViewState.ErrorData =
        TabViewState.ErrorData(
            request.url,
            err.description.toString(),
            when {
                // Order matters: while the device reports offline, any failure becomes NoInternet,
                // so code -8 yields NoInternet rather than Timeout. A -2 with the
                // name-not-resolved message gives BadUrl, and any other -2 gives
                // SiteCantBeReached. Codes with no branch, such as -11 or -12, give Unknown.
                match(err, -2, ERR_DESC_INTERNET_DISCONNECTED) || isOffline() -> TabViewState.Error.NoInternet
                match(err, -2, ERR_DESC_NAME_NOT_RESOLVED) -> TabViewState.Error.BadUrl
                else ->
                    when (err.errorCode) {
                        -2 -> TabViewState.Error.SiteCantBeReached
                        -3 -> TabViewState.Error.UnsupportedAuthScheme
                        -4 -> TabViewState.Error.Authentication
                        -5 -> TabViewState.Error.ProxyAuthentication
                        -6 -> TabViewState.Error.Connection
                        -7 -> TabViewState.Error.IoError
                        -8 -> TabViewState.Error.Timeout
                        -9 -> TabViewState.Error.RedirectLoop
                        -10 -> TabViewState.Error.UnsupportedScheme
                        -13 -> TabViewState.Error.GenericFileError
                        -14 -> TabViewState.Error.NotFound
                        -15 -> TabViewState.Error.TooManyRequests
                        -16 -> TabViewState.Error.UnsafeResource
                        else -> TabViewState.Error.Unknown
                    }
            },
        )

    // True when DetectConnection reports that the application context is not online.
    private fun isOffline() = !DetectConnection.isDeviceOnline(BaseApplication.appContext)

    // Both the code and the description must match, so a -2 with another message does not count.
    private fun match(
        err: WebResourceError,
        errorCode: Int,
        description: String,
    ) = (err.errorCode == errorCode && err.description == description)
}
