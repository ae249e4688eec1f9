/*
 * Bridges WebView page events to a Callback while blocking ads and trackers and injecting a
 * JavaScript string. Each page start reads the stored blocking option into blockAdSetting.
 * shouldInterceptRequest then uses that option to send subresource requests either to the lazily
 * built AdBlocker filter (STRICT) or to AdBlockUtil, and counts every blocked response. The script
 * runs at page start, at page finish and after a navigation the callback did not take over.
 * Navigations record lastUrl on the BrowserWebView, and an SSL error reaches the callback only
 * when its host matches that url's host. Internal urls such as assets or about: never reach the
 * start, visible or finish callbacks.
 */
package com.apps.fatal.common_ui.browser_view

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.apps.fatal.common_domain.Options_BlockTrackersAndAds
import com.apps.fatal.common_domain.adBlockCounter
import com.apps.fatal.common_domain.blockTrackersAndAds_SETTING
import com.apps.fatal.common_domain.extension.parseHostOrNull
import com.apps.fatal.common_ui.AdBlockUtil
import com.apps.fatal.common_ui.AdBlocker

import timber.log.Timber
import com.apps.fatal.common_domain.valueBlocking

/**
 * The callback gets the filtered page events, and mainJsScript is evaluated as given, with no
 * handler for its result.
 */
class BrowserWebClient(
    private val callback: Callback,
    private val mainJsScript: String,
) : WebViewClient() {

    interface Callback {
        fun onStartLoad(url: String?, favicon: Bitmap?)
        fun onVisible(url: String?)
        fun onFinish(url: String?)
        fun shouldOverrideUrl(view: WebView?, request: WebResourceRequest?): Boolean
        fun onError(request: WebResourceRequest?, error: WebResourceError)
        fun onSslError(view: BrowserWebView?, handler: SslErrorHandler?, error: SslError?)
    }

    /**
     * Stays null until the first page start, and becomes null again when the stored name matches
     * no option; shouldInterceptRequest treats null as DEFAULT.
     */
    private var blockAdSetting: Options_BlockTrackersAndAds? = null
    /**
     * Built only on first use, and it is used only under STRICT.
     */
    private val adFilter: AdBlocker.Filter by lazy { AdBlocker.createFilter() }

    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?,
    ) {
        getTimber().v("onReceivedHttpAuthRequest() -- msg=${handler?.obtainMessage()} [host=$host, realm=$realm]")
        super.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    override fun onReceivedLoginRequest(
        view: WebView?,
        realm: String?,
        account: String?,
        args: String?,
    ) {
        getTimber().v("onReceivedLoginRequest() -- args=$args [realm=$realm, account=$account]")
        super.onReceivedLoginRequest(view, realm, account, args)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        getTimber().v("onPageStarted() -- url=$url")
        // Read again on every page start, so a changed option applies from the next navigation. An
        // unset value falls back to DEFAULT's name, and a name that valueOf rejects throws and
        // yields null.
        blockAdSetting = try {
            Options_BlockTrackersAndAds.valueOf(
                blockTrackersAndAds_SETTING.valueBlocking ?: Options_BlockTrackersAndAds.DEFAULT.name
            )
        } catch (e: Exception) {
            null
        }
        if (blockAdSetting == Options_BlockTrackersAndAds.STRICT) {
            // Runs before the main script is injected below.
            adFilter.performScript(view, url)
        }

        injectJs(view)

        super.onPageStarted(view, url, favicon)

        (view as? BrowserWebView)?.isCommitVisible = false
        // The visibility flag is cleared here and set again in onPageCommitVisible. A null url
        // turns into the string "null" in isAssetsUrl, so it still reaches the callback.
        if (!url.isAssetsUrl()) callback.onStartLoad(url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        getTimber().v("onPageFinished() -- url=$url")
        super.onPageFinished(view, url)

        // Injected again after the load, so the script also runs on the finished document, not
        // only at start.
        injectJs(view)
        if (!url.isAssetsUrl()) callback.onFinish(url)
    }

    private fun injectJs(view: WebView?) {
        view?.evaluateJavascript(mainJsScript, null)
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        getTimber().v("onPageCommitVisible() -- url=$url")
        super.onPageCommitVisible(view, url)

        (view as? BrowserWebView)?.isCommitVisible = true
        if (!url.isAssetsUrl()) callback.onVisible(url)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?,
    ): WebResourceResponse? {
        getTimber().v("shouldInterceptRequest() -- ${request?.url}")
        // Main-frame requests are never blocked. Example: a subresource under STRICT with a
        // non-null view goes to the filter; under any other option, or when view is null,
        // AdBlockUtil decides.
        val resourceResponse =
            if (request != null && request.isForMainFrame)
                null
            else
                if (view != null && request != null)
                    if (blockAdSetting == Options_BlockTrackersAndAds.STRICT)
                        adFilter.shouldIntercept(view, request)
                    else
                        AdBlockUtil.checkWebResourceRequest(request, blockAdSetting ?: Options_BlockTrackersAndAds.DEFAULT)
                else AdBlockUtil.checkWebResourceRequest(request, blockAdSetting ?: Options_BlockTrackersAndAds.DEFAULT)
        // Any non-null response counts as one block. An unset counter starts from 0. The write is
        // awaited (this runs off the main thread), so the next block reads the new count.
        if (resourceResponse != null)
            adBlockCounter.editBlocking((adBlockCounter.valueBlocking ?: 0) + 1)
        // A null result lets WebView load the resource normally.
        return resourceResponse ?: super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        getTimber().v("shouldOverrideUrlLoading() -- ${request?.url}")
        // The callback is asked first, but lastUrl is updated even when the callback takes over
        // the navigation, so later SSL checks compare against this url.
        val isUrlOverrode = callback.shouldOverrideUrl(view, request)
        if (!request?.url.toString().isAssetsUrl() && request?.url != null) {
            (view as? BrowserWebView)?.lastUrl = request?.url.toString()
        }
        return if (!isUrlOverrode) {
            // also returns super's result unchanged, after the script is injected again and the
            // form listener is set.
            super.shouldOverrideUrlLoading(view, request).also {
                injectJs(view)
                (view as? BrowserWebView)?.setFormListener()
            }
        } else true
    }

    /**
     * Reached only for main-frame errors; it asks the BrowserWebView to clear its content for the
     * parsed error.
     */
    private fun onMainFrameLoadFailed(view: WebView?, error: BrowserWebError) {
        "WebViewError-code".getTimber().v("#${error.errorCode}: ${error.description}")
        (view as BrowserWebView).clearPageContentOnError(error)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        super.onReceivedError(view, request, error)

        if (request?.isForMainFrame == true) {
            getTimber().e("onReceivedError() -- main: ${error?.description} (${error?.errorCode}) [url=${request.url}]")
        } else {
            getTimber().w("onReceivedError() -- subresource: ${error?.description} (${error?.errorCode}) [url=${request?.url}]")
        }

        // Both main-frame and subresource errors reach callback.onError, but only main-frame
        // errors clear the page.
        if (error != null && view != null) {
            callback.onError(request, error)
            if (request?.isForMainFrame == true) onMainFrameLoadFailed(
                view,
                BrowserWebError.parse(error)
            )
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        getTimber().d("onReceivedHttpError() -- ${errorResponse?.statusCode} [url=${request?.url}]")

        super.onReceivedHttpError(view, request, errorResponse)
    }

    // Errors for the host of the last loaded url go to the callback; any other is cancelled.
    private fun handleSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        if ((view as? BrowserWebView)?.lastUrl?.parseHostOrNull() == error?.url?.parseHostOrNull()) {
            getTimber().e("onReceivedSslError() handleSslError -- $error [url=${(view as? BrowserWebView)?.lastUrl?.parseHostOrNull()}]")
            callback.onSslError(view as? BrowserWebView, handler, error)
            (view as BrowserWebView).clearPageContentOnError(BrowserWebError.parse(error))
        } else {
            getTimber().e("onReceivedSslError() cancel -- $error [url=${(view as? BrowserWebView)?.lastUrl?.parseHostOrNull()}]")
            handler?.cancel()
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        getTimber().e("onReceivedSslError() -- $error [url=${(view as? BrowserWebView)?.lastUrl?.parseHostOrNull()}]")
        handleSslError(view, handler, error)
    }

    /**
     * getTimber() tags logs with TAG, and the String variant uses its receiver as the tag, as in
     * onMainFrameLoadFailed.
     */
    companion object {
        private const val TAG = "BrowserWebClient"
        private fun getTimber(): Timber.Tree = Timber.tag(TAG)
        private fun String.getTimber(): Timber.Tree = Timber.tag(this)
    }
}
