package com.apps.fatal.common_ui

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.ComponentActivity
import com.apps.fatal.common_domain.LayerTestApp
import com.apps.fatal.common_domain.onIo
import com.apps.fatal.privacybrowser.AppHarness
import io.github.edsuns.adfilter.AdFilter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer

@RunWith(RobolectricTestRunner::class)
@Config(application = LayerTestApp::class)
class AdBlockerTest {

    private fun subresource(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun downloadedListsBlockListedAdHostsOnly() {
        LocalServer.startForApp()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        onIo { AdBlocker.init(activity.application) }
        runBlocking { AdBlocker.setupAdFilter(activity) {} }
        val filters = runBlocking { AdFilter.get() }.viewModel.filters
        AppHarness.waitUntil { filters.value.orEmpty().values.let { it.size == 8 && it.all { f -> f.hasDownloaded() } } }

        val filter = AdBlocker.createFilter()
        val webView = WebView(activity)
        assertNotNull(filter.shouldIntercept(webView, subresource("https://ads.example/banner.js")))
        assertNull(filter.shouldIntercept(webView, subresource("https://ads.example/allowed/app.js")))
        assertNull(filter.shouldIntercept(webView, subresource("https://news.example/app.js")))
    }
}
