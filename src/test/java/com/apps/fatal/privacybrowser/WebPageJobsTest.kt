package com.apps.fatal.privacybrowser

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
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
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowDialog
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
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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

    /**
     * A finger pulling [layout] down from the page: the page gets the touch (Robolectric's WebView is laid out at 0x0, so
     * it is handed the down event the layout passes on), and [atTop] it reports the overscroll at its top as a WebView does.
     */
    private fun pull(layout: ScrollAwareRefreshLayout, web: BrowserWebView, atTop: Boolean) {
        val t = SystemClock.uptimeMillis()
        val x = layout.width / 2f
        MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50f, 0).let { layout.dispatchTouchEvent(it); web.dispatchTouchEvent(it) }
        for (step in 1..10) {
            if (atTop) ReflectionHelpers.callInstanceMethod<Unit>(web, "onOverScrolled", ClassParameter.from(Int::class.java, 0),
                ClassParameter.from(Int::class.java, 0), ClassParameter.from(Boolean::class.java, false), ClassParameter.from(Boolean::class.java, true))
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 16, MotionEvent.ACTION_MOVE, x, 50f + 60 * step, 0))
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 650f, 0))
        AppHarness.idle(300)
        // The spinner's move into place ends (Robolectric steps view animations without telling the view).
        if (layout.isRefreshing) ReflectionHelpers.callInstanceMethod<Unit>(ReflectionHelpers.getField<View>(layout, "mCircleView"), "onAnimationEnd")
        AppHarness.idle(100)
    }

    @Test
    fun pullToRefreshReloadsOnlyAtThePageTop() {
        val (main, web) = openPage()
        val layout = main.findViewById<ScrollAwareRefreshLayout>(R.id.swipeRefresh)
        pull(layout, web, atTop = false)
        assertEquals(0, shadowOf(web).reloadInvocations)
        pull(layout, web, atTop = true)
        assertEquals(1, shadowOf(web).reloadInvocations)
        assertFalse(layout.isRefreshing)
    }

    /** The alert dialog that shows. */
    private fun alert() = ShadowDialog.getShownDialogs().last { it is AlertDialog && it.isShowing } as AlertDialog

    @Test
    fun fileInputHandsTheChosenFileToThePage() {
        val (main, web) = openPage()
        var chosen: Array<Uri>? = null
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        }
        assertTrue(shadowOf(web).webChromeClient.onShowFileChooser(web, { chosen = it }, params))
        val picker = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.action)
        val pick = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        assertTrue(pick.hasCategory(Intent.CATEGORY_OPENABLE))
        val file = Uri.parse("content://com.android.providers.media.documents/document/image%3A42")
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(file))
        AppHarness.idle(100)
        assertEquals(listOf(file), chosen?.toList())
    }

    private class SiteRequest(private val origin: Uri, private val resources: Array<String>) : PermissionRequest() {
        var granted: List<String>? = null
        override fun getOrigin() = origin
        override fun getResources() = resources
        override fun grant(resources: Array<String>) { granted = resources.toList() }
        override fun deny() { granted = emptyList() }
    }

    @Test
    fun sitePermissionPromptsAskTheUserAndAreStoredPerSite() {
        val (main, web) = openPage()
        val chrome = shadowOf(web).webChromeClient
        val request = SiteRequest(Uri.parse("https://meet.example/room"), arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE))
        chrome.onPermissionRequest(request)
        AppHarness.idle(200)
        println("PROBE cam " + AppHarness.screenTexts(alert().window!!.decorView))
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHarness.idle(300)
        val asked = shadowOf(main).lastRequestedPermission
        println("PROBE asked " + asked?.requestedPermissions?.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        AppHarness.idle(300)
        println("PROBE mic " + AppHarness.screenTexts(alert().window!!.decorView))
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppHarness.idle(500)
        println("PROBE granted " + request.granted)
        val app = RuntimeEnvironment.getApplication() as App
        println("PROBE site " + runBlocking { app.tabsRepository.getSiteInfo("meet.example") })

        var geo: Pair<String?, Boolean>? = null
        chrome.onGeolocationPermissionsShowPrompt("https://maps.example") { origin, allow, _ -> geo = origin to allow }
        AppHarness.idle(300)
        println("PROBE geo " + geo + " " + AppHarness.screenTexts(alert().window!!.decorView))
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHarness.idle(300)
        println("PROBE asked2 " + shadowOf(main).lastRequestedPermission?.requestedPermissions?.toList())
        println("PROBE site2 " + runBlocking { app.tabsRepository.getSiteInfo("maps.example") })
    }

    @Test
    fun fullScreenVideoAndJsDialogs() {
        val (main, web) = openPage()
        val chrome = shadowOf(web).webChromeClient
        val decor = main.window.decorView as ViewGroup
        val video = View(main)
        var hidden = false
        chrome.onShowCustomView(video, { hidden = true })
        println("PROBE fs " + (video.parent === decor) + " " + decor.systemUiVisibility)
        chrome.onHideCustomView()
        println("PROBE fs hide " + (video.parent) + " " + decor.systemUiVisibility + " " + hidden)
        var answer: String? = null
        val alertResult = JsResult { answer = if (it.result) "confirm" else "cancel" }
        println("PROBE alert ret " + chrome.onJsAlert(web, "https://www.youtube.com/", "Hello", alertResult))
        AppHarness.idle(200)
        println("PROBE alert " + AppHarness.screenTexts(alert().window!!.decorView))
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHarness.idle(200)
        println("PROBE alert answer " + answer)
        answer = null
        val confirmResult = JsResult { answer = if (it.result) "confirm" else "cancel" }
        chrome.onJsConfirm(web, "https://www.youtube.com/", "Leave?", confirmResult)
        AppHarness.idle(200)
        println("PROBE confirm " + AppHarness.screenTexts(alert().window!!.decorView))
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHarness.idle(200)
        println("PROBE confirm answer " + answer)
        println("PROBE beforeunload " + chrome.onJsBeforeUnload(web, "https://www.youtube.com/", "Leave?", JsResult { }))
    }
}
