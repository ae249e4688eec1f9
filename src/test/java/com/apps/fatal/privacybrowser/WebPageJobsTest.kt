package com.apps.fatal.privacybrowser

import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.common_ui.browser_view.BrowserWebView
import com.apps.fatal.privacybrowser.ui.fragments.TabFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import com.apps.fatal.privacybrowser.common.ScrollAwareRefreshLayout

@RunWith(RobolectricTestRunner::class)
class WebPageJobsTest {

    /** Starts the app and opens the first home-page bookmark in the tab: the tab, with its WebView. */
    private fun openPage(): Pair<MainActivity, BrowserWebView> {
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        lateinit var list: RecyclerView
        AppHarness.waitUntil { list = main.findViewById(R.id.bookmarksListView) ?: return@waitUntil false; list.childCount > 0 }
        list.getChildAt(0).performClick()
        AppHarness.idle(300)
        return main to (AppHarness.visibleFragment(main) as TabFragment).browserView!!
    }

    private fun mainFrame(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun error(code: Int, description: String) = object : WebResourceError() {
        override fun getErrorCode() = code
        override fun getDescription() = description
    }

    /** The device's network: [online] a validated internet connection, else none. */
    private fun network(online: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        if (!online) return shadowOf(cm).setActiveNetworkInfo(null)
        val caps = ShadowNetworkCapabilities.newInstance()
        listOf(NET_CAPABILITY_INTERNET, NET_CAPABILITY_VALIDATED, NET_CAPABILITY_NOT_SUSPENDED).forEach { shadowOf(caps).addCapability(it) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    private class Handler : SslErrorHandler() {
        var answer: String? = null
        override fun proceed() { answer = "proceed" }
        override fun cancel() { answer = "cancel" }
    }

    @Test
    fun errorPagesShowNoInternetCommonErrorAndSslWarning() {
        val (main, web) = openPage()
        val url = shadowOf(web).lastLoadedUrl
        val client = shadowOf(web).webViewClient
        network(online = true)
        client.onReceivedError(web, mainFrame(url), error(-2, "net::ERR_NAME_NOT_RESOLVED"))
        AppHarness.idle(300)
        val common = main.findViewById<View>(R.id.commonErrorView)
        println("PROBE common " + AppHarness.screenTexts(common))
        val reloads = shadowOf(web).reloadInvocations
        common.findViewById<View>(R.id.reloadBtn).performClick()
        println("PROBE reloads " + (shadowOf(web).reloadInvocations - reloads))
        client.onPageStarted(web, url, null)
        AppHarness.idle(300)
        println("PROBE after start err=" + main.findViewById<View>(R.id.errorView).isShown + " web=" + web.isShown)

        network(online = false)
        client.onReceivedError(web, mainFrame(url), error(-6, "net::ERR_CONNECTION_FAILED"))
        AppHarness.idle(300)
        println("PROBE offline " + AppHarness.screenTexts(main.findViewById(R.id.errorView)))

        val ssl = Handler()
        client.onPageStarted(web, url, null)
        client.onReceivedSslError(web, ssl, SslError(SslError.SSL_UNTRUSTED, SslCertificate("a", "b", "c", "d"), url))
        AppHarness.idle(300)
        val bad = main.findViewById<View>(R.id.badSslView)
        println("PROBE ssl " + AppHarness.screenTexts(main.findViewById(R.id.errorView)))
        bad.findViewById<View>(R.id.advancedBtn).performClick()
        AppHarness.idle(300)
        println("PROBE ssl adv " + AppHarness.screenTexts(bad))
        bad.findViewById<View>(R.id.backBtn).performClick()
        AppHarness.idle(300)
        println("PROBE back answer " + ssl.answer + " err " + main.findViewById<View>(R.id.errorView).isShown)
        val ssl2 = Handler()
        client.onReceivedSslError(web, ssl2, SslError(SslError.SSL_EXPIRED, SslCertificate("a", "b", "c", "d"), url))
        AppHarness.idle(300)
        println("PROBE ssl2 " + AppHarness.screenTexts(main.findViewById(R.id.errorView)))
        bad.findViewById<View>(R.id.advancedBtn).performClick()
        bad.findViewById<View>(R.id.visitBtn).performClick()
        AppHarness.idle(300)
        println("PROBE visit answer " + ssl2.answer + " err " + main.findViewById<View>(R.id.errorView).isShown)
    }

    /** A finger pulling [view] down by [dy] px; [atTop] the page reports the overscroll at its top as a WebView does. */
    private fun pull(view: View, web: BrowserWebView, dy: Int, atTop: Boolean) {
        // Robolectric's WebView engine measures the view at 0x0; a WebView fills its match_parent container.
        (web.parent as View).let { web.layout(0, 0, it.width, it.height) }
        val t = SystemClock.uptimeMillis()
        val x = view.width / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50f, 0))
        println("PROBE after down enabled=" + view.isEnabled + " web " + web.width + "x" + web.height + " at " + web.left + "," + web.top + " shown " + web.isShown + " parent " + (web.parent as View).width)
        for (step in 1..10) {
            if (atTop) ReflectionHelpers.callInstanceMethod<Unit>(web, "onOverScrolled",
                ReflectionHelpers.ClassParameter.from(Int::class.java, 0), ReflectionHelpers.ClassParameter.from(Int::class.java, 0),
                ReflectionHelpers.ClassParameter.from(Boolean::class.java, false), ReflectionHelpers.ClassParameter.from(Boolean::class.java, true))
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 16, MotionEvent.ACTION_MOVE, x, 50f + dy * step / 10, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 50f + dy, 0))
        AppHarness.idle(500)
        println("PROBE pull end refreshing=" + (view as ScrollAwareRefreshLayout).isRefreshing + " enabled=" + view.isEnabled)
        // The spinner's move into place ends (Robolectric steps view animations without telling the view).
        ReflectionHelpers.callInstanceMethod<Unit>(ReflectionHelpers.getField<View>(view, "mCircleView"), "onAnimationEnd")
        AppHarness.idle(100)
    }

    @Test
    fun pullToRefreshProbe() {
        val (main, web) = openPage()
        val refresh = main.findViewById<ScrollAwareRefreshLayout>(R.id.swipeRefresh)
        println("PROBE enabled " + refresh.isEnabled + " canUp " + refresh.canChildScrollUp() + " h " + refresh.height)
        val before = shadowOf(web).reloadInvocations
        pull(refresh, web, 600, atTop = true)
        println("PROBE reloads " + (shadowOf(web).reloadInvocations - before) + " refreshing " + refresh.isRefreshing)
        web.scrollTo(0, 400)
        println("PROBE scrolled canUp " + refresh.canChildScrollUp() + " " + web.canScrollVertically(-1) + " " + web.scrollY)
        pull(refresh, web, 600, atTop = false)
        println("PROBE reloads2 " + (shadowOf(web).reloadInvocations - before))
    }
}
