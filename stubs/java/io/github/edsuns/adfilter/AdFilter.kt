// Stand-in for AdFilter of io.github.edsuns:ad-filter (no registry here serves that library), written from this app's
// callers (AdBlocker.kt, DevToolsAdBlockFragment.kt): one filter per process, created once and awaited by get(); it checks
// WebView requests against the installed lists (FilterViewModel) and hides page elements by their ## rules.
package io.github.edsuns.adfilter

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.File

class AdFilter private constructor(context: Context) {

    val viewModel = FilterViewModel(File(context.filesDir, "ad_filter"))

    /** True once filter lists have been added (they stay in the files dir across launches). */
    val hasInstallation get() = viewModel.hasFilters

    /** Nothing to attach: requests are checked in shouldIntercept and elements hidden by performScript. */
    fun setupWebView(webView: WebView) {
    }

    /** Hides the elements that the ## rules name for the page at [url]. */
    fun performScript(webView: WebView?, url: String?) {
        webView ?: return
        val host = url?.let { android.net.Uri.parse(it).host?.lowercase() }
        val selectors = viewModel.ruleSets.values.flatMap { it.selectorsFor(host) }.distinct()
        if (selectors.isEmpty()) return
        val css = selectors.joinToString("\n") { "$it { display: none !important; }" }
        webView.evaluateJavascript(
            "(function(){var s=document.createElement('style');s.textContent=${JSONObject.quote(css)};" +
                "(document.head||document.documentElement).appendChild(s);})();", null
        )
    }

    /** A blocked request gets an empty response; others (and page loads themselves) get none and load normally. */
    fun shouldIntercept(webView: WebView, request: WebResourceRequest): FilterResult {
        val url = request.url.toString()
        val host = request.url.host?.lowercase() ?: return FilterResult(null)
        val rules = viewModel.ruleSets.values
        val blocked = !request.isForMainFrame && rules.any { it.blocks(url, host) } && rules.none { it.allows(url, host) }
        return FilterResult(if (blocked) WebResourceResponse("text/plain", "UTF-8", ByteArrayInputStream(ByteArray(0))) else null)
    }

    class FilterResult(val resourceResponse: WebResourceResponse?)

    companion object {
        @Volatile
        private var instance: AdFilter? = null
        private val created = CompletableDeferred<AdFilter>()

        /** The filter if create() has finished, else null. */
        val ifExists: AdFilter? get() = instance

        /** Creates the filter, loading the installed lists off the main thread. */
        suspend fun create(context: Context): AdFilter {
            instance?.let { return it }
            return try {
                withContext(Dispatchers.IO) { AdFilter(context.applicationContext) }.also {
                    instance = it
                    created.complete(it)
                }
            } catch (e: Exception) {
                created.completeExceptionally(e)
                throw e
            }
        }

        /** Waits until create() has finished (and throws what it threw). */
        suspend fun get(): AdFilter = created.await()
    }
}
