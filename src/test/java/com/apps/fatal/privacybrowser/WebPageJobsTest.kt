/*
 * Checks how the tab handles what a page asks of it by calling the WebViewClient and
 * WebChromeClient that the app set on its BrowserWebView, which the WebView shadow exposes, and
 * then reading the views, dialogs and answers that follow. Every test begins with openPage, which
 * launches the app, opens the first home bookmark, and returns the activity together with the
 * tab's WebView. SslAnswer and SiteRequest record how the app answers an SSL error or a permission
 * request, and the alert helpers find and press the topmost AlertDialog that is showing. network
 * and pull set up the device's connectivity and the touch input the app reacts to.
 */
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
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.common_domain.TUTORIAL_NEEDED
import com.apps.fatal.common_domain.tutorial.TutorialType
import com.apps.fatal.common_ui.browser_view.BrowserWebView
import com.apps.fatal.privacybrowser.common.ScrollAwareRefreshLayout
import com.apps.fatal.privacybrowser.ui.fragments.TabFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * What a page asks of the tab (error pages, pull to refresh, file upload, site permissions,
 * full-screen video and JS dialogs). Robolectric's WebView renders nothing: the test calls the app's own WebViewClient /
 * WebChromeClient as the WebView calls them and answers the app's screens and dialogs as the user does.
 */
@RunWith(RobolectricTestRunner::class)
class WebPageJobsTest {

    private val app get() = RuntimeEnvironment.getApplication() as App

    /** A later launch of the app (the VPN tutorial was shown on the first one); the first home bookmark opened in the tab. */
    private fun openPage(): Pair<MainActivity, BrowserWebView> {
        // The tutorial flag is cleared first and confirmed as stored, so the tutorial's dialog
        // does not sit over the page's own dialogs.
        TUTORIAL_NEEDED.edit(TutorialType.VPN_BUTTON, false)
        AppHarness.waitUntil { TUTORIAL_NEEDED.getValueBlocking(TutorialType.VPN_BUTTON) == false }
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        lateinit var list: RecyclerView
        // The list may not exist yet just after launch; the elvis return keeps the wait polling
        // instead of failing.
        AppHarness.waitUntil { list = main.findViewById(R.id.bookmarksListView) ?: return@waitUntil false; list.childCount > 0 }
        list.getChildAt(0).performClick()
        AppHarness.idle(300)
        // The tab fragment's WebView is read only after the click has opened the bookmark.
        return main to (AppHarness.visibleFragment(main) as TabFragment).browserView!!
    }

    /** The alert dialog that shows. */
    private fun alert() = ShadowDialog.getShownDialogs().last { it is AlertDialog && it.isShowing } as AlertDialog

    /**
     * All texts in the dialog's window; the tests read the message at index 1.
     */
    private fun alertTexts() = AppHarness.screenTexts(alert().window!!.decorView)

    private fun answerAlert(positive: Boolean) {
        alert().getButton(if (positive) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()
        // The idle lets whatever the click set off run before the next check.
        AppHarness.idle(300)
    }

    /**
     * AppHarness builds the request with the main-frame flag set, as it is for the page's own
     * load.
     */
    private fun mainFrame(url: String) = AppHarness.webRequest(url, mainFrame = true)

    /**
     * Carries only a code and a description, which is all the tests hand to onReceivedError.
     */
    private fun error(code: Int, description: String) = object : WebResourceError() {
        override fun getErrorCode() = code
        override fun getDescription() = description
    }

    /** The device's network: [online] a validated internet connection, else none. */
    private fun network(online: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Offline means no active network at all; returning the Unit call ends the function there.
        if (!online) return shadowOf(cm).setActiveNetworkInfo(null)
        val caps = ShadowNetworkCapabilities.newInstance()
        listOf(NET_CAPABILITY_INTERNET, NET_CAPABILITY_VALIDATED, NET_CAPABILITY_NOT_SUSPENDED).forEach { shadowOf(caps).addCapability(it) }
        // Online means the active network gets the three capabilities of a working, validated
        // connection.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * Records which way the app answered the certificate error; it stays null until the app
     * answers.
     */
    private class SslAnswer : SslErrorHandler() {
        var answer: String? = null
        override fun proceed() { answer = "proceed" }
        override fun cancel() { answer = "cancel" }
    }

    @Test
    fun errorPagesShowNoInternetTheCommonErrorAndTheSslWarning() {
        val (main, web) = openPage()
        // The URL the tab last loaded is the page these errors are reported for.
        val url = shadowOf(web).lastLoadedUrl
        val client = shadowOf(web).webViewClient
        val errorView = main.findViewById<View>(R.id.errorView)
        network(online = true)
        // Online, with a failed name lookup, the common error screen shows instead of the
        // no-internet one.
        client.onReceivedError(web, mainFrame(url), error(-2, "net::ERR_NAME_NOT_RESOLVED"))
        AppHarness.idle(300)
        val common = main.findViewById<View>(R.id.commonErrorView)
        // The first two texts are the title and the message naming the page's host.
        assertEquals(listOf(main.getString(R.string.site_cant_be_reached_msg), main.getString(R.string.cant_connect_to_host_msg, "www.youtube.com")),
            AppHarness.screenTexts(common).take(2))
        assertEquals(3, common.findViewById<RecyclerView>(R.id.quickTipsRecycler).adapter!!.itemCount)
        common.findViewById<View>(R.id.reloadBtn).performClick()
        // The reload button reloads the WebView once.
        assertEquals(1, shadowOf(web).reloadInvocations)
        client.onPageStarted(web, url, null) // the reload starts: the page shows again
        AppHarness.idle(300)
        assertFalse(errorView.isShown)

        network(online = false)
        client.onReceivedError(web, mainFrame(url), error(-6, "net::ERR_CONNECTION_FAILED"))
        AppHarness.idle(300)
        // The same error view now holds only the no-internet message.
        assertEquals(listOf(main.getString(com.apps.fatal.common_ui.R.string.no_internet_message)), AppHarness.screenTexts(errorView))

        val back = SslAnswer()
        // A new load clears the previous error before the SSL error arrives.
        client.onPageStarted(web, url, null)
        client.onReceivedSslError(web, back, SslError(SslError.SSL_UNTRUSTED, SslCertificate("site", "issuer", "", ""), url))
        AppHarness.idle(300)
        val ssl = main.findViewById<View>(R.id.badSslView)
        assertTrue(AppHarness.screenTexts(errorView).containsAll(listOf(main.getString(R.string.connection_not_secure),
            main.getString(R.string.back_to_safety), main.getString(R.string.show_advanced))))
        // Advanced unfolds the details, which give the reason for this particular error.
        ssl.findViewById<View>(R.id.advancedBtn).performClick()
        assertTrue(main.getString(R.string.ssl_error_untrusted) in AppHarness.screenTexts(ssl))
        ssl.findViewById<View>(R.id.backBtn).performClick()
        AppHarness.idle(300)
        // Back to safety cancels the handler, so the page does not load, and the warning goes
        // away.
        assertEquals("cancel", back.answer)
        assertFalse(errorView.isShown)

        val visit = SslAnswer()
        // An error of another kind reuses the same badSslView, which starts folded again.
        client.onReceivedSslError(web, visit, SslError(SslError.SSL_EXPIRED, SslCertificate("site", "issuer", "", ""), url))
        AppHarness.idle(300)
        assertFalse(main.getString(R.string.ssl_error_expired) in AppHarness.screenTexts(ssl)) // opens with the details folded
        ssl.findViewById<View>(R.id.advancedBtn).performClick()
        // Visiting anyway tells the handler to proceed.
        ssl.findViewById<View>(R.id.visitBtn).performClick()
        AppHarness.idle(300)
        assertEquals("proceed", visit.answer)
        assertFalse(errorView.isShown)
    }

    /**
     * A finger pulling [layout] down over the page: the page gets the touch (Robolectric's WebView is laid out at 0x0, so
     * it is handed the down event the layout passes on), and [atTop] it reports the overscroll at its top as a WebView does.
     */
    private fun pull(layout: ScrollAwareRefreshLayout, web: BrowserWebView, atTop: Boolean) {
        // All the events share one down time, t, so they form a single gesture.
        val t = SystemClock.uptimeMillis()
        val x = layout.width / 2f
        // The down event goes to the layout and, since the WebView has no size to be hit, to the
        // page directly as well.
        MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50f, 0).let { layout.dispatchTouchEvent(it); web.dispatchTouchEvent(it) }
        // Ten moves of 60 px each take the finger from y 50 to y 650, 16 ms apart.
        for (step in 1..10) {
            // onOverScrolled(0, 0, false, true) reports clampedY, meaning the page has hit its top
            // edge while being pulled.
            if (atTop) ReflectionHelpers.callInstanceMethod<Unit>(web, "onOverScrolled", ClassParameter.from(Int::class.java, 0),
                ClassParameter.from(Int::class.java, 0), ClassParameter.from(Boolean::class.java, false), ClassParameter.from(Boolean::class.java, true))
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 16, MotionEvent.ACTION_MOVE, x, 50f + 60 * step, 0))
        }
        // The finger lifts at y 650, where the last move left it.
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
        // Away from the top the same pull must not reload.
        pull(layout, web, atTop = false)
        assertEquals(0, shadowOf(web).reloadInvocations)
        pull(layout, web, atTop = true)
        assertEquals(1, shadowOf(web).reloadInvocations)
        // The spinner is not left running after the reload.
        assertFalse(layout.isRefreshing)
    }

    /** What a page's file input that accepts images asks of the chooser. */
    private val imageInput = object : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf("image/*")
        override fun isCaptureEnabled() = false
        override fun getTitle() = null
        override fun getFilenameHint() = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
    }

    @Test
    fun fileInputHandsTheChosenFileToThePage() {
        val (main, web) = openPage()
        var chosen: Array<Uri>? = null
        // Returning true tells the WebView the app took the request and will call the callback.
        assertTrue(shadowOf(web).webChromeClient.onShowFileChooser(web, { chosen = it }, imageInput))
        val picker = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.action)
        val pick = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        // The pick carries the openable category, which the intent from createIntent lacks, so the
        // app builds its own intent.
        assertTrue(pick.hasCategory(Intent.CATEGORY_OPENABLE))
        val file = Uri.parse("content://com.android.providers.media.documents/document/image%3A42")
        // The chooser's result carries the chosen file in its data, as a document picker returns
        // it.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(file))
        AppHarness.idle(100)
        assertEquals(listOf(file), chosen?.toList())
    }

    @Test
    fun cancelledFileChoiceAnswersThePageWithNothing() {
        val (main, web) = openPage()
        // Only an answer of null can turn this marker into null, so assertNull proves the page was
        // answered with nothing.
        var chosen: Array<Uri>? = emptyArray() // until the page is answered
        shadowOf(web).webChromeClient.onShowFileChooser(web, { chosen = it }, imageInput)
        val picker = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_CANCELED, null)
        AppHarness.idle(100)
        assertNull(chosen)
        // a chooser that answers OK without a file: the page gets nothing too
        chosen = emptyArray()
        shadowOf(web).webChromeClient.onShowFileChooser(web, { chosen = it }, imageInput)
        // The chooser answers OK but gives no data at all.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        AppHarness.idle(100)
        assertNull(chosen)
    }

    private class SiteRequest(private val origin: Uri, private val resources: Array<String>) : PermissionRequest() {
        /**
         * grant keeps the resources granted and deny records an empty list, so null still means
         * the request went unanswered.
         */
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
        val call = SiteRequest(Uri.parse("https://meet.example/room"),
            arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE))
        // Two resources give two prompts in turn: the camera first, then the microphone.
        chrome.onPermissionRequest(call)
        AppHarness.idle(200)
        assertEquals(main.getString(com.apps.fatal.common_domain.R.string.cameraPerm), alertTexts()[1])
        answerAlert(positive = true)
        // The app also asks the system for the camera permission, and the grant is fed back as the
        // activity's permission result.
        val asked = shadowOf(main).lastRequestedPermission // the system's permission dialog: the user allows
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        AppHarness.idle(300)
        assertEquals(main.getString(com.apps.fatal.common_domain.R.string.recordPerm), alertTexts()[1])
        // The microphone prompt is declined.
        answerAlert(positive = false)
        AppHarness.idle(300)
        // Only the camera is granted to the page.
        assertEquals(listOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), call.granted)
        // The choices are stored by host, without scheme or path.
        val site = runBlocking { app.tabsRepository.getSiteInfo("meet.example") }!!
        assertEquals(listOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), site.allowedPermissions)
        assertEquals(listOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE), site.blockedPermissions)

        var geo: Pair<String?, Boolean>? = null
        chrome.onGeolocationPermissionsShowPrompt("https://maps.example") { origin, allow, _ -> geo = origin to allow }
        AppHarness.idle(300)
        // The callback already holds allow before the dialog has been answered.
        assertEquals("https://maps.example" to true, geo)
        assertEquals(main.getString(com.apps.fatal.common_domain.R.string.locationPerm), alertTexts()[1])
        answerAlert(positive = true)
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION),
            runBlocking { app.tabsRepository.getSiteInfo("maps.example") }!!.allowedPermissions)
    }

    @Test
    fun fullScreenVideoAndJsDialogs() {
        val (main, web) = openPage()
        val chrome = shadowOf(web).webChromeClient
        val decor = main.window.decorView as ViewGroup
        // The bar flags from before full screen, kept to check that they come back afterwards.
        val bars = decor.systemUiVisibility
        val video = View(main)
        var exited = false
        chrome.onShowCustomView(video) { exited = true }
        // The video view is added to the decor view itself, over the whole window.
        assertSame(decor, video.parent)
        assertEquals(3846, decor.systemUiVisibility) // immersive: no status or navigation bar
        // Hiding removes the view, restores the flags, and calls the callback given with it.
        chrome.onHideCustomView()
        assertNull(video.parent)
        assertEquals(bars, decor.systemUiVisibility)
        assertTrue(exited)

        val alert = JsResult { }
        // Returning true tells the WebView the app shows the dialog itself.
        assertTrue(chrome.onJsAlert(web, "https://www.youtube.com/", "Saved", alert))
        AppHarness.idle(200)
        // The dialog's title is the page's host, followed by the message.
        assertEquals(listOf("www.youtube.com", "Saved"), alertTexts().take(2))
        answerAlert(positive = true)
        assertTrue(shadowOf(alert).wasCancelled()) // an alert has no answer: the page just goes on
        var confirmed: Boolean? = null
        // it.result is true only when the page's confirm was accepted.
        assertTrue(chrome.onJsConfirm(web, "https://www.youtube.com/", "Delete the draft?", JsResult { confirmed = it.result }))
        AppHarness.idle(200)
        answerAlert(positive = true)
        assertEquals(true, confirmed)
        val declined = JsResult { }
        chrome.onJsConfirm(web, "https://www.youtube.com/", "Delete the draft?", declined)
        AppHarness.idle(200)
        answerAlert(positive = false)
        // Declining cancels the result, so the page's confirm returns false.
        assertTrue(shadowOf(declined).wasCancelled())
        // beforeunload is left to the WebView's own dialog
        assertFalse(chrome.onJsBeforeUnload(web, "https://www.youtube.com/", "Leave?", JsResult { }))
    }
}
