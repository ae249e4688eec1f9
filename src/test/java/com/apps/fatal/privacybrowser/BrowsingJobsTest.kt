package com.apps.fatal.privacybrowser

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebResourceRequest
import android.widget.EditText
import android.widget.TextView
import com.apps.fatal.common_ui.browser_view.BrowserWebView
import com.apps.fatal.privacybrowser.ui.fragments.TabFragment
import com.google.android.material.progressindicator.LinearProgressIndicator
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.test.platform.app.InstrumentationRegistry

@RunWith(RobolectricTestRunner::class)
class BrowsingJobsTest {

    private val app get() = RuntimeEnvironment.getApplication() as App

    /** A finger on [v]'s middle for [holdMs], through the window as Android routes touches. */
    private fun touch(v: View, holdMs: Long = 50) {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        val down = SystemClock.uptimeMillis()
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        AppHarness.idle(holdMs)
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        AppHarness.idle(200)
    }

    private fun tab(main: MainActivity) = AppHarness.visibleFragment(main) as TabFragment
    private fun webView(main: MainActivity) = tab(main).browserView!!

    private fun typeAddress(main: MainActivity, text: String) {
        touch(main.findViewById(R.id.searchCard))
        val input = main.findViewById<EditText>(R.id.searchBarInput)
        input.setText(text)
        input.onEditorAction(EditorInfo.IME_ACTION_GO)
        AppHarness.idle(500)
    }

    /** The WebView going to [url] by itself (a link) and reporting it, as WebView calls its clients. */
    private fun pageLoads(wv: BrowserWebView, url: String) {
        shadowOf(wv).pushEntryToHistory(url)
        val client = shadowOf(wv).webViewClient
        client.onPageStarted(wv, url, null)
        AppHarness.idle(100)
        client.onPageFinished(wv, url)
        AppHarness.idle(300)
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun sheet(main: MainActivity, tag: String) =
        (AppHarness.visibleFragment(main)!!.parentFragment ?: AppHarness.visibleFragment(main)!!).let { container ->
            container.childFragmentManager.findFragmentByTag(tag)
                ?: (AppHarness.visibleFragment(main) as? TabFragment)?.childFragmentManager?.findFragmentByTag(tag)
        }

    @Test
    fun explorePageActions() {
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        AppHarness.idle(300)
        typeAddress(main, "example.com")
        val wv = webView(main)
        pageLoads(wv, "https://example.com")
        val shareTab = main.findViewById<View>(com.apps.fatal.common_ui.R.id.shareTab)
        println("SHARE enabled=${shareTab.isEnabled}")
        touch(shareTab)
        val container = main.supportFragmentManager.fragments.first { it.isVisible }
        val sh = container.childFragmentManager.findFragmentByTag("share")
        println("SHEET=$sh shown=${(sh as? androidx.fragment.app.DialogFragment)?.dialog?.isShowing}")
        val v = sh!!.requireView()
        println("BOOKMARK text=" + v.findViewById<TextView>(R.id.bookmarkBtn).text)
        v.findViewById<View>(R.id.bookmarkBtn).performClick(); AppHarness.idle(500)
        println("BOOKMARK text=" + v.findViewById<TextView>(R.id.bookmarkBtn).text + " bm=" + runBlocking { app.tabsRepository.getBookmarkByUrl("https://example.com") }?.title)
        val sw = v.findViewById<android.widget.CompoundButton>(R.id.desktopSwitch)
        println("DESKTOP before=${sw.isChecked} ua=${wv.settings.userAgentString}")
        sw.performClick(); AppHarness.idle(200)
        println("DESKTOP after=${sw.isChecked} ua=${wv.settings.userAgentString} reloads=${shadowOf(wv).reloadInvocations} wide=${wv.settings.useWideViewPort}")
        v.findViewById<View>(R.id.addToMainBtn).performClick(); AppHarness.idle(800)
        val sm = main.getSystemService(android.content.pm.ShortcutManager::class.java)
        println("PINNED=" + sm.pinnedShortcuts.map { it.shortLabel.toString() + " " + it.intent })
        println("SHEET dismissed=" + (container.childFragmentManager.findFragmentByTag("share") == null))
        touch(shareTab)
        val sh2 = container.childFragmentManager.findFragmentByTag("share")!!
        sh2.requireView().findViewById<View>(R.id.copyLinkBtn).performClick(); AppHarness.idle(300)
        val cm = main.getSystemService(android.content.ClipboardManager::class.java)
        println("CLIP=" + cm.primaryClip?.getItemAt(0)?.text)
        touch(shareTab)
        container.childFragmentManager.findFragmentByTag("share")!!.requireView().findViewById<View>(R.id.shareBtn).performClick(); AppHarness.idle(300)
        println("SHARED=" + shadowOf(main).nextStartedActivity?.let { it.action + " " + it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT) })
        touch(shareTab)
        val r0 = shadowOf(wv).reloadInvocations
        container.childFragmentManager.findFragmentByTag("share")!!.requireView().findViewById<View>(R.id.refreshBtn).performClick(); AppHarness.idle(300)
        println("RELOAD ${shadowOf(wv).reloadInvocations - r0}")
        touch(shareTab)
        container.childFragmentManager.findFragmentByTag("share")!!.requireView().findViewById<View>(R.id.findOnPageBtn).performClick(); AppHarness.idle(500)
        val bar = main.findViewById<View>(R.id.searchOnPageBar)
        println("FIND bar=${bar.isShown}")
        val input = main.findViewById<EditText>(R.id.searchOnPageInput)
        input.setText("domain"); AppHarness.idle(200)
        println("FIND js=" + shadowOf(wv).lastEvaluatedJavascript)
        // the WebView reports matches through its FindListener
        val fl = org.robolectric.util.ReflectionHelpers.getField<Any?>(wv, "mFindListener")
        println("FINDLISTENER=$fl")
    }

    @Test
    fun exploreLongPress() {
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        AppHarness.idle(300)
        typeAddress(main, "example.com")
        val a = tab(main)
        val wv = webView(main)
        pageLoads(wv, "https://example.com")
        shadowOf(wv).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.com/link"))
        println("LONG=" + wv.performLongClick()); AppHarness.idle(300)
        val lm = a.childFragmentManager.findFragmentByTag("link_menu")
        println("LINKMENU=$lm " + lm?.view?.let { AppHarness.screenTexts(it) })
        lm!!.requireView().findViewById<View>(R.id.openBtn).performClick(); AppHarness.idle(500)
        println("NEWTAB=${tab(main) !== a} url=${tab(main).browserView?.let { shadowOf(it).lastLoadedUrl }} tabs=${main.openedTabsManager.getAllTabs().size}")
        main.onBackPressedDispatcher.onBackPressed(); AppHarness.idle(500)
        println("BACK TO A=${tab(main) === a}")
        shadowOf(wv).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.IMAGE_TYPE, "https://example.com/cat.png"))
        println("LONG=" + wv.performLongClick()); AppHarness.idle(300)
        val im = a.childFragmentManager.findFragmentByTag("image_menu")
        println("IMAGEMENU=$im " + im?.view?.let { AppHarness.screenTexts(it) })
        shadowOf(wv).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.EMAIL_TYPE, "me@example.com"))
        println("LONG=" + wv.performLongClick()); AppHarness.idle(300)
        println("EMAIL=" + a.childFragmentManager.findFragmentByTag("email_link_menu")?.view?.let { AppHarness.screenTexts(it) })
        shadowOf(wv).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.PHONE_TYPE, "+15551234"))
        println("LONG=" + wv.performLongClick()); AppHarness.idle(300)
        println("PHONE=" + a.childFragmentManager.findFragmentByTag("phone_link_menu")?.view?.let { AppHarness.screenTexts(it) })
        shadowOf(wv).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.GEO_TYPE, "1600 Amphitheatre Pkwy"))
        println("LONG=" + wv.performLongClick()); AppHarness.idle(300)
        println("GEO js=" + shadowOf(wv).lastEvaluatedJavascript?.take(60))
        shadowOf(wv).lastEvaluatedJavascriptCallback?.onReceiveValue("\"Our office\"")
        AppHarness.idle(300)
        println("GEO=" + a.childFragmentManager.findFragmentByTag("geo_link_menu")?.view?.let { AppHarness.screenTexts(it) })
    }

    @Test
    fun browseJob9() {
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        AppHarness.idle(300)
        val firstTab = tab(main)
        typeAddress(main, "example.com")
        val wv = webView(main)
        assertEquals("https://example.com", shadowOf(wv).lastLoadedUrl)
        val progress = main.findViewById<LinearProgressIndicator>(R.id.progressBar)
        val chrome = shadowOf(wv).webChromeClient
        chrome.onProgressChanged(null, 70)
        AppHarness.idle(100)
        println("PROGRESS vis=${progress.isShown} v=${progress.progress}")
        pageLoads(wv, "https://example.com")
        chrome.onProgressChanged(null, 100)
        AppHarness.idle(500)
        println("PROGRESS vis=${progress.isShown} v=${progress.progress}")
        println("SEARCHBAR: " + main.findViewById<TextView>(R.id.searchBar).text)
        // follow a link
        assertFalse(shadowOf(wv).webViewClient.shouldOverrideUrlLoading(wv, request("https://example.com/page2")))
        pageLoads(wv, "https://example.com/page2")
        println("SEARCHBAR: " + main.findViewById<TextView>(R.id.searchBar).text)
        val history = runBlocking { app.tabsRepository.getHistoryAll() }.map { it.url?.value }
        println("HISTORY: $history")
        val back = main.findViewById<View>(com.apps.fatal.common_ui.R.id.prevPageTab)
        val fwd = main.findViewById<View>(com.apps.fatal.common_ui.R.id.nextPageTab)
        println("BACK enabled=${back.isEnabled} FWD enabled=${fwd.isEnabled}")
        touch(back)
        println("after back url=${wv.url} goBack=${shadowOf(wv).goBackInvocations}")
        touch(fwd)
        println("after fwd url=${wv.url} goFwd=${shadowOf(wv).goForwardInvocations}")
        main.onBackPressedDispatcher.onBackPressed()
        AppHarness.idle(300)
        println("after backpress url=${wv.url}")
        main.onBackPressedDispatcher.onBackPressed()
        AppHarness.idle(300)
        println("after backpress2 url=${wv.url} visible=${AppHarness.visibleFragment(main)} first=$firstTab finishing=${main.isFinishing}")
    }

    @Test
    fun coldViewAndSend() {
        val main = AppHarness.launchApp(firstRun = false, mainIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/news"))).activity as MainActivity
        AppHarness.idle(500)
        println("COLD: " + AppHarness.visibleFragment(main) + " " + tab(main).browserView?.let { shadowOf(it).lastLoadedUrl })
        println("TABS: " + main.openedTabsManager.getAllTabs().map { it.url?.value })
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://example.net/shared"))
        AppHarness.idle(500)
        println("WARM: " + AppHarness.visibleFragment(main) + " " + tab(main).browserView?.let { shadowOf(it).lastLoadedUrl })
        println("TABS: " + main.openedTabsManager.getAllTabs().map { it.url?.value })
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "look at this"))
        AppHarness.idle(500)
        println("WARM2: " + AppHarness.visibleFragment(main) + " " + tab(main).browserView?.let { shadowOf(it).lastLoadedUrl })
        println("TABS: " + main.openedTabsManager.getAllTabs().map { it.url?.value })
    }

    @Test
    fun exploreMore() {
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        AppHarness.idle(300)
        // address card: tap then long press
        val card = main.findViewById<View>(R.id.searchCard)
        println("CARD clickable=${card.isClickable} size=${card.width}x${card.height}")
        touch(card)
        println("AFTER TAP visible=" + AppHarness.visibleFragment(main))
        main.onBackPressedDispatcher.onBackPressed(); AppHarness.idle(300)
        typeAddress(main, "example.com")
        val a = tab(main); val wv = webView(main)
        pageLoads(wv, "https://example.com")
        touch(card, 700)
        val cm = main.getSystemService(android.content.ClipboardManager::class.java)
        println("CLIP after long press: " + cm.primaryClip?.getItemAt(0)?.text + " visible=" + AppHarness.visibleFragment(main))
        // new window
        val transport = wv.WebViewTransport()
        val msg = android.os.Handler(android.os.Looper.getMainLooper()).obtainMessage(0, transport)
        println("createWindow=" + shadowOf(wv).webChromeClient.onCreateWindow(wv, false, true, msg))
        val popup = transport.webView
        println("popup=$popup")
        println("override=" + shadowOf(popup).webViewClient.shouldOverrideUrlLoading(popup, request("https://example.com/popup")))
        AppHarness.idle(500)
        val b = tab(main)
        println("NEWTAB ${b !== a} url=${b.browserView?.let { shadowOf(it).lastLoadedUrl }} prev=${main.openedTabsManager.getCurrentTabLiveData().value?.prevTid} aTid=${a.tid}")
        pageLoads(b.browserView!!, "https://example.com/popup")
        main.onBackPressedDispatcher.onBackPressed(); AppHarness.idle(500)
        println("BACK TO A: ${tab(main) === a} tabs=" + main.openedTabsManager.getAllTabs().map { it.url?.value })
        // deeplink
        val intentUrl = "intent://scan/#Intent;scheme=zxing;package=com.google.zxing.client.android;S.browser_fallback_url=https%3A%2F%2Fexample.com%2Fapp;end"
        shadowOf(app).checkActivities(true)
        println("deeplink override=" + shadowOf(wv).webViewClient.shouldOverrideUrlLoading(wv, request(intentUrl)))
        AppHarness.idle(200)
        println("after deeplink loaded=" + shadowOf(wv).lastLoadedUrl + " started=" + shadowOf(main).nextStartedActivity)
        println("custom override=" + shadowOf(wv).webViewClient.shouldOverrideUrlLoading(wv, request("myapp://open/1")))
    }

    @Test
    fun exploreIncognitoAndRestore() {
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        AppHarness.idle(300)
        typeAddress(main, "example.com")
        val wv = webView(main)
        pageLoads(wv, "https://example.com")
        main.createNewIncognitoTab("https://example.org/private")
        AppHarness.idle(500)
        val p = tab(main)
        println("INC group=${main.openedTabsManager.getCurrentGroupFlow().value} url=${p.browserView?.let { shadowOf(it).lastLoadedUrl }} ")
        val card = main.findViewById<com.google.android.material.card.MaterialCardView>(R.id.searchCard)
        println("CARD color=${card.cardBackgroundColor.defaultColor} inc=${main.getColor(R.color.search_bar_background_incognito)} norm=${main.getColor(R.color.search_bar_background)}")
        pageLoads(p.browserView!!, "https://example.org/private")
        println("HISTORY: " + runBlocking { app.tabsRepository.getHistoryAll() }.map { it.url?.value })
        println("MULTI_PROFILE=" + runCatching { androidx.webkit.WebViewFeature.isFeatureSupported(androidx.webkit.WebViewFeature.MULTI_PROFILE) })
        // restart
        val tabsBefore = main.openedTabsManager.getAllTabs().map { it.id }
        val cur = main.openedTabsManager.getCurrentTabLiveData().value?.id
        main.finish(); AppHarness.idle(300)
        val main2 = AppHarness.launchApp(firstRun = false).activity as MainActivity
        AppHarness.idle(500)
        println("RESTORE same=${main2 !== main} tabs=${main2.openedTabsManager.getAllTabs().map { it.id } == tabsBefore} cur=${main2.openedTabsManager.getCurrentTabLiveData().value?.id == cur} visible=${AppHarness.visibleFragment(main2)}")
        val t2 = AppHarness.visibleFragment(main2) as? TabFragment
        println("RESTORED wv url=${t2?.browserView?.url} loaded=${t2?.browserView?.let { shadowOf(it).lastLoadedUrl }}")
    }
}
