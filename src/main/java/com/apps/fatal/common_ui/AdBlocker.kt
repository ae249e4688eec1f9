/*
 * Wraps the AdFilter library in a single object for the app's WebViews. init creates the library
 * instance and logs any failure instead of throwing it. waitTillReady and setupAdFilter suspend on
 * AdFilter.get(). On first run, setupAdFilter installs and downloads a fixed set of filter lists,
 * then clears the caller's cache whenever the filters report a change. setupWebView and
 * createFilter go through AdFilter.ifExists, so they throw unless init has already run. Filter
 * hides the library types and hands back only the replacement response from interception.
 */
package com.apps.fatal.common_ui

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import io.github.edsuns.adfilter.AdFilter
import timber.log.Timber

object AdBlocker {

    /**
     * Exceptions from creation are logged and swallowed, so callers are not told that init failed.
     */
    suspend fun init(context: Context) {
        try {
            AdFilter.create(context)
        } catch (e: Exception) {
            Timber.e(e, "AdBlocker init failed")
        }
    }

    /**
     * Only suspends until the filter can be obtained, then logs whether it is enabled; any failure
     * is logged, not rethrown.
     */
    suspend fun waitTillReady() {
        Timber.v("waitTillReady()")
        try {
            val adFilter = getAdFilter()
            Timber.v("waitTillReady() -- filter enabled: ${adFilter.viewModel.isEnabled()}")
        } catch (e: Exception) {
            Timber.e(e, "waitTillReady() -- FAILED")
        }
    }

    private suspend fun getAdFilter(): AdFilter {
        return AdFilter.get()
    }

    /**
     * This lookup does not suspend, so it throws IllegalStateException instead of waiting when no
     * instance exists.
     */
    private fun requireAdFilter() = AdFilter.ifExists
        ?: error("AdFilter is not initialized. You should call AdBlocker.init(context) first and waitTillReady().")

    fun setupWebView(webView: WebView) {
        requireAdFilter().setupWebView(webView)
    }

    suspend fun setupAdFilter(lifecycleOwner: LifecycleOwner, clearCache: () -> Unit) {
        val adFilter = getAdFilter()
        with(adFilter.viewModel) {
            // Install and download the default filter lists on first run
            if (!adFilter.hasInstallation) {
                mapOf<String, String>(
                    "AdGuard Base" to "https://adblock-rules.example/main/AdGuardBase_2.txt",
                    "EasyList" to "https://adblock-rules.example/main/ruadlist_easylist.txt",
                    "AIO" to "https://adblock-rules.example/main/aio.txt",
                    "NoAdsRu" to "https://adblock-rules.example/main/noAdsRu.txt",
                    "AdGuard Tracking Protection" to "https://adblock-rules.example/main/adguard_tracking.txt",
                    "AdGuard Annoyances" to "https://adblock-rules.example/main/AdGuard_Annoyances.txt",
                    "AdGuard Chinese" to "https://adblock-rules.example/main/AdGuard_Chinese.txt",
                    "NoCoin Filter List" to "https://adblock-rules.example/main/NoCoin_Filter_List.txt",
                ).forEach { (name, url) ->
                    val id = addFilter(name, url).id
                    download(id)
                }
            }
            // Observing with lifecycleOwner ties the cache clearing to that owner's lifecycle.
            onDirty.observe(lifecycleOwner) {
                clearCache()
            }
        }
    }

    fun createFilter(): Filter {
        return FilterImpl(requireAdFilter())
    }

    interface Filter {

        /**
         * Runs the filter's scripts on the page loaded from [url].
         */
        fun performScript(webView: WebView?, url: String?)

        /**
         * Checks a network request against the filters and returns the response to use instead, if any.
         */
        fun shouldIntercept(webView: WebView, request: WebResourceRequest): WebResourceResponse?
    }

    private class FilterImpl(private val adFilter: AdFilter) : Filter {

        override fun performScript(webView: WebView?, url: String?) {
            adFilter.performScript(webView, url)
        }

        override fun shouldIntercept(
            webView: WebView,
            request: WebResourceRequest
        ): WebResourceResponse? {
            val result = adFilter.shouldIntercept(webView, request)
            // A null resourceResponse lets the WebView load the request normally.
            return result.resourceResponse
        }
    }
}
