/*
 * Drives the browser's main screen end to end. Each test launches MainActivity through AppHarness
 * as a returning user and works the real views by dispatched touches, clicks and editor actions.
 * It plays the WebView's part by calling the clients and listeners the app installed on it. The
 * helpers share engineCalls and pageProgress, which the proxy from recordEngine fills and reads,
 * so recordEngine must run before the steps whose engine calls are checked. Sheets are found by
 * tag in their host's child fragment manager. Asynchronous results go through assertSoon or
 * AppHarness.waitUntil, which idle the main looper until a condition holds.
 */
package com.apps.fatal.privacybrowser

import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.webkit.WebView.HitTestResult
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.apps.fatal.app_domain.repositories.entities.OpenedTabType
import com.apps.fatal.common_domain.DESKTOP_USER_AGENT
import com.apps.fatal.common_domain.MOBILE_USER_AGENT
import com.apps.fatal.data.db.DatabaseImpl
import com.apps.fatal.data.repositoryimpl.OpenedTabsRepositoryImpl
import com.apps.fatal.privacybrowser.ui.fragments.TabFragment
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.LinearProgressIndicator
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.ReflectionHelpers

/**
 * Browsing in tabs, from the app's start, through the real screens. Robolectric's
 * WebView renders nothing: where a page would act, the test calls the app's own WebViewClient / WebChromeClient /
 * listeners as the WebView calls them, and reads what the app handed the WebView.
 */
@RunWith(RobolectricTestRunner::class)
class BrowsingJobsTest {

    /**
     * Read on each access, so it is always the App that Robolectric created for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    /**
     * Starts from the splash screen without onboarding and idles 300 ms, so MainActivity's first
     * tab is in place before the test reads it.
     */
    private fun launchMain(intent: Intent? = null): AppHarness.Launch =
        AppHarness.launchApp(firstRun = false, mainIntent = intent).also { AppHarness.idle(300) }

    /** A finger on [v]'s middle for [holdMs], dispatched through the window as Android routes touches. */
    private fun touch(v: View, holdMs: Long = 50) {
        // The middle is taken in window coordinates because the events go to the root view, which
        // routes them by position; a point local to v would land on the wrong view.
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        val down = SystemClock.uptimeMillis() // the device's clock, which idling moves on
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Waiting on the clock instead of sleeping keeps the looper running, so timers such as the
        // long-press one fire while the finger is still down.
        AppHarness.waitUntil { SystemClock.uptimeMillis() - down >= holdMs }
        // The UP keeps the original down time, so the pair reads as one press that lasted holdMs.
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        AppHarness.idle(100)
    }

    /** Asserts [actual] becomes [expected] while the app works (idling up to the harness's timeout). */
    private fun <T> assertSoon(expected: T, actual: () -> T) {
        // A timeout from waitUntil is swallowed, so the assertEquals after it reports expected
        // against the last actual value instead of a bare timeout.
        runCatching { AppHarness.waitUntil { actual() == expected } }
        assertEquals(expected, actual())
    }

    /**
     * Both helpers cast and unwrap, so they throw when the visible fragment is not a TabFragment
     * with a browser view, unlike loadedUrl, which yields null.
     */
    private fun tabOf(main: MainActivity) = AppHarness.visibleFragment(main) as TabFragment
    private fun webViewOf(main: MainActivity) = tabOf(main).browserView!!
    /**
     * lastLoadedUrl is the last URL the app passed to loadUrl on that WebView, not a page that was
     * fetched.
     */
    private fun loadedUrl(main: MainActivity) =
        ((AppHarness.visibleFragment(main) as? TabFragment)?.browserView)?.let { shadowOf(it).lastLoadedUrl }
    private fun navButton(main: MainActivity, id: Int) = main.findViewById<View>(id)

    /** Taps the address card and enters [text] in the search input: the tab's WebView loads [url]. */
    private fun openAddress(main: MainActivity, text: String, url: String) {
        // Tapping the card opens the search input screen, and IME_ACTION_GO is how the keyboard's
        // Go key submits the text.
        touch(main.findViewById(R.id.searchCard))
        val input = main.findViewById<EditText>(R.id.searchBarInput)
        input.setText(text)
        input.onEditorAction(EditorInfo.IME_ACTION_GO)
        assertSoon(url) { loadedUrl(main) }
    }

    /** The WebView showing [url] ([newEntry]: a new history entry) and reporting it to the app's client. */
    private fun pageShown(wv: WebView, url: String, newEntry: Boolean = true) {
        // Only a new page is pushed, because back and forward already moved within the shadow's
        // history and pushing again would duplicate the entry.
        if (newEntry) shadowOf(wv).pushEntryToHistory(url)
        val client = shadowOf(wv).webViewClient
        // Started then finished, with idling after each, follows the order a loading page reports,
        // so the app's handler for one step runs before the next.
        client.onPageStarted(wv, url, null)
        AppHarness.idle(100)
        client.onPageFinished(wv, url)
        AppHarness.idle(100)
    }

    /**
     * A main-frame request stands for a navigation of the top page rather than a subresource.
     */
    private fun request(url: String) = AppHarness.webRequest(url, mainFrame = true)

    /**
     * Puts a recorder between the WebView and its (stub) engine: the calls the app makes on the engine are kept in
     * [engineCalls], and getProgress answers [pageProgress], as a loading WebView does.
     */
    private val engineCalls = mutableListOf<String>()
    /**
     * Zero until a test sets it; it is read only through the proxy that recordEngine installs.
     */
    private var pageProgress = 0
    private fun recordEngine(wv: WebView) {
        // mProvider is the backend that WebView methods delegate to, so replacing it intercepts
        // what the app asks of the engine.
        val engine = ReflectionHelpers.getField<Any>(wv, "mProvider")
        val type = Class.forName("android.webkit.WebViewProvider")
        // The proxy answers getProgress itself and forwards every other call to the saved engine.
        // Calls whose names start with find are logged as name plus argument list, for example
        // findNext[true]. A method without arguments gets null args, which is forwarded as an
        // empty array.
        ReflectionHelpers.setField(wv, "mProvider", Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args ->
            if (m.name == "getProgress") pageProgress
            else m.invoke(engine, *(args ?: emptyArray())).also { if (m.name.startsWith("find")) engineCalls += "${m.name}${args!!.toList()}" }
        })
    }

    /** The sheet [tag] that [show] opens in [host]'s child manager (a new one, not one still being dismissed). */
    private fun sheetOf(host: Fragment, tag: String, show: () -> Unit): View {
        // The fragment present before show is remembered, so a sheet with the same tag that is
        // still being dismissed is not taken for the new one.
        val before = host.childFragmentManager.findFragmentByTag(tag)
        show()
        // The wait also needs a view, because a fragment is findable by tag before it has created
        // its view.
        AppHarness.waitUntil { host.childFragmentManager.findFragmentByTag(tag).let { it != before && it?.view != null } }
        return host.childFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    /** The bottom bar's SHARE: the page-actions sheet, in the visible container. */
    private fun openPageSheet(main: MainActivity): View =
        sheetOf(main.supportFragmentManager.fragments.first { it.isVisible }, "share") {
            // The sheet is added under the tag share to whichever top-level fragment is visible.
            touch(navButton(main, com.apps.fatal.common_ui.R.id.shareTab))
        }

    /** A long press on the page where the WebView's hit test finds [type] / [extra]: the tab's menu sheet [tag]. */
    private fun longPress(main: MainActivity, type: Int, extra: String, tag: String, jsAnswer: String? = null): View {
        val wv = webViewOf(main)
        // The app's long-press handler reads the hit test to choose its menu, so the result is set
        // before the press.
        shadowOf(wv).setHitTestResult(ShadowWebView.createHitTestResult(type, extra))
        return sheetOf(tabOf(main), tag) {
            val t = SystemClock.uptimeMillis()
            // The DOWN before the long click and the CANCEL 600 ms later frame it as one gesture,
            // the way the system delivers a long press.
            wv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40f, 60f, 0))
            // The listener must return true, which means the app consumed the press.
            assertTrue(shadowOf(wv).onLongClickListener.onLongClick(wv))
            wv.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_CANCEL, 40f, 60f, 0))
            // Some menus ask the page for details by script; jsAnswer goes to the callback the app
            // last passed to evaluateJavascript, as a JSON-encoded result string.
            jsAnswer?.let { shadowOf(wv).lastEvaluatedJavascriptCallback.onReceiveValue(it) }
        }
    }

    /**
     * Null when nothing has been copied, which the address-card test relies on.
     */
    private fun clipboardText(main: MainActivity) =
        main.getSystemService(ClipboardManager::class.java).primaryClip?.getItemAt(0)?.text?.toString()

    /**
     * Blocks the test thread on the repository and keeps only the URL strings.
     */
    private fun history() = runBlocking { app.tabsRepository.getHistoryAll() }.map { it.url.value }

    @Test
    fun linkSentByAnotherAppOpensInANewTabOnColdAndWarmStart() {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/news"))
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://example.net/shared")
        // Both intent shapes must resolve to MainActivity through the manifest, or other apps
        // could not hand links over.
        for (intent in listOf(view, send))
            assertTrue(app.packageManager.queryIntentActivities(intent, 0).any { it.activityInfo.name == MainActivity::class.java.name })

        val launch = launchMain(view)
        val main = launch.activity as MainActivity
        assertSoon("https://example.org/news") { loadedUrl(main) }
        // A cold start with a link leaves two tabs, the start tab and the link's. sortedBy puts
        // the start tab first because false sorts before true, so the check does not depend on
        // stored tab order.
        assertEquals(listOf("jet-browser://launch", "https://example.org/news"),
            main.openedTabsManager.getAllTabs().map { it.url?.value }.sortedBy { it != "jet-browser://launch" })

        // newIntent reaches the running activity, a warm start; the shared text opens a third tab
        // that becomes current.
        launch.controller!!.newIntent(send)
        assertSoon("https://example.net/shared") { loadedUrl(main) }
        assertEquals("https://example.net/shared", main.openedTabsManager.getCurrentUrl()?.value)
        assertEquals(3, main.openedTabsManager.getAllTabs().size)

        launch.controller.newIntent(Intent(Intent.ACTION_SEND).setType("text/plain")) // nothing to open
        // Idling first gives the app time to act, so the unchanged count and current URL below are
        // not just checked too early.
        AppHarness.idle(300)
        assertEquals(3, main.openedTabsManager.getAllTabs().size)
        assertEquals("https://example.net/shared", main.openedTabsManager.getCurrentUrl()?.value)
    }

    @Test
    fun wordsSentByAnotherAppAreSearchedAndABareAddressOpens() {
        val launch = launchMain()
        val main = launch.activity as MainActivity
        fun send(text: String) = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // Text that is not an address is searched: the words go into the Google query with spaces
        // encoded as %20.
        launch.controller!!.newIntent(send("private browser review"))
        assertSoon("https://www.google.com/search?q=private%20browser%20review") { loadedUrl(main) }
        launch.controller.newIntent(send("news.example.org/today"))
        assertSoon("https://news.example.org/today") { loadedUrl(main) }
    }

    @Test
    fun addressLoadsInTheTabWithProgressHistoryBackForwardThenBackToThePreviousTab() {
        val main = launchMain().activity as MainActivity
        openAddress(main, "example.com", "https://example.com")
        val first = tabOf(main)
        val wv = webViewOf(main)

        // Installed before the progress calls, so getProgress reports the same value the chrome
        // client is given.
        recordEngine(wv)
        val progress = main.findViewById<LinearProgressIndicator>(R.id.progressBar)
        val chrome = shadowOf(wv).webChromeClient
        // 30 is reported but the bar reads 50, the floor it keeps while loading.
        pageProgress = 30; chrome.onProgressChanged(wv, 30)
        assertTrue(progress.isShown)
        assertEquals(50, progress.progress) // the bar never shows less than half while loading
        // 80 is above the floor, so the bar shows the page's own value.
        pageProgress = 80; chrome.onProgressChanged(wv, 80)
        assertEquals(80, progress.progress)
        pageShown(wv, "https://example.com")
        // The bar hides after the page has finished and progress reaches 100; assertSoon allows
        // the hide to land after this call returns.
        pageProgress = 100; chrome.onProgressChanged(wv, 100)
        assertSoon(false) { progress.isShown }

        // a link in the page: the app lets the WebView follow it
        assertFalse(shadowOf(wv).webViewClient.shouldOverrideUrlLoading(wv, request("https://example.com/about")))
        // Once the app lets the link through, the page reports itself; the address bar and stored
        // history then follow, with history sorted because its stored order is not checked.
        pageShown(wv, "https://example.com/about")
        assertSoon("https://example.com/about") { main.findViewById<TextView>(R.id.searchBar).text.toString() }
        assertSoon(listOf("https://example.com", "https://example.com/about")) { history().sorted() }

        val back = navButton(main, com.apps.fatal.common_ui.R.id.prevPageTab)
        val forward = navButton(main, com.apps.fatal.common_ui.R.id.nextPageTab)
        // Back enables once the tab has a page behind it, while forward stays off until back is
        // used.
        assertSoon(true) { back.isEnabled }
        assertFalse(forward.isEnabled)
        touch(back)
        // Going back moves wv.url within the shadow's history without a load; pageShown then
        // reports it without a new entry.
        assertSoon("https://example.com") { wv.url }
        pageShown(wv, "https://example.com", newEntry = false)
        assertSoon(true) { forward.isEnabled }
        touch(forward)
        assertSoon("https://example.com/about") { wv.url }
        pageShown(wv, "https://example.com/about", newEntry = false)

        // a link opening a new window opens a new tab; a back press there with no history returns to this tab
        val transport = wv.WebViewTransport()
        // Passing true accepts the new window; the app hands its new WebView over through the
        // transport, which is where window is read from.
        assertTrue(chrome.onCreateWindow(wv, false, true, Handler(Looper.getMainLooper()).obtainMessage(0, transport)))
        val window = transport.webView
        // The new window's first navigation is caught by returning true, and the app loads it in a
        // new tab of its own.
        assertTrue(shadowOf(window).webViewClient.shouldOverrideUrlLoading(window, request("https://example.com/popup")))
        assertSoon("https://example.com/popup") { loadedUrl(main) }
        assertNotSame(first, tabOf(main))
        pageShown(webViewOf(main), "https://example.com/popup")
        // The popup tab has no page to go back to, so back closes it and returns to the opener,
        // leaving one tab.
        main.onBackPressedDispatcher.onBackPressed()
        assertSoon(first) { AppHarness.visibleFragment(main) }
        assertSoon(listOf("https://example.com/about")) { main.openedTabsManager.getAllTabs().map { it.url?.value } }

        // back walks the page history first
        main.onBackPressedDispatcher.onBackPressed()
        // No assertSoon here: the back press moves the page history at once.
        assertEquals("https://example.com", wv.url)
    }

    @Test
    fun pageDeeplinkOpensItsAppOrTheFallbackPage() {
        val main = launchMain().activity as MainActivity
        openAddress(main, "example.com", "https://example.com")
        val wv = webViewOf(main)
        pageShown(wv, "https://example.com")
        shadowOf(app).checkActivities(true) // as on a device: starting an intent no app handles fails
        val pm = shadowOf(app.packageManager)
        val reader = ComponentName("com.example.reader", "com.example.reader.OpenActivity")
        pm.addActivityIfNotPresent(reader)
        pm.addIntentFilterForActivity(reader, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("reader")
        })
        val client = shadowOf(wv).webViewClient

        // A custom scheme that some app handles is started as an activity and kept from the
        // WebView by returning true.
        assertTrue(client.shouldOverrideUrlLoading(wv, request("reader://article/7")))
        assertEquals(Uri.parse("reader://article/7"), shadowOf(main).nextStartedActivity.data)
        assertTrue(client.shouldOverrideUrlLoading(wv,
            request("intent://article/8#Intent;scheme=reader;package=com.example.reader;end")))
        shadowOf(main).nextStartedActivity.let {
            assertEquals(Uri.parse("reader://article/8"), it.data)
            assertEquals("com.example.reader", it.`package`)
        }

        // no app: the page's fallback address opens in the tab, or the user is told
        assertTrue(client.shouldOverrideUrlLoading(wv, request("intent://scan/#Intent;scheme=zxing;" +
            "package=com.google.zxing.client.android;S.browser_fallback_url=https%3A%2F%2Fexample.com%2Fget-app;end")))
        // S.browser_fallback_url is decoded from its percent form and loaded in the same WebView
        // when no app takes the intent.
        assertEquals("https://example.com/get-app", shadowOf(wv).lastLoadedUrl)
        // Without a fallback, the URL is still kept from the WebView and a no_deeplink_app toast
        // is shown.
        assertTrue(client.shouldOverrideUrlLoading(wv, request("intent://scan/#Intent;scheme=zxing;package=com.google.zxing.client.android;end")))
        assertEquals(main.getString(R.string.no_deeplink_app), ShadowToast.getTextOfLatestToast())
        assertFalse(client.shouldOverrideUrlLoading(wv, request("unknownapp://x"))) // no app: left to the WebView
        // The two successful starts were taken above, so null proves that none of the failing
        // cases started anything.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun pageActionsSheetBookmarksSwitchesDesktopSiteRefreshesSharesAndCopies() {
        val main = launchMain().activity as MainActivity
        openAddress(main, "example.com", "https://example.com")
        val wv = webViewOf(main)
        pageShown(wv, "https://example.com")

        // var because the sheet is opened again after the refresh.
        var sheet = openPageSheet(main)
        val bookmark = sheet.findViewById<TextView>(R.id.bookmarkBtn)
        assertEquals(main.getString(R.string.add_bookmark), bookmark.text.toString())
        // Each click toggles the bookmark in the repository, and the label flips only after the
        // save, hence assertSoon.
        bookmark.performClick()
        assertSoon(main.getString(R.string.delete_bookmark)) { bookmark.text.toString() }
        assertNotNull(runBlocking { app.tabsRepository.getBookmarkByUrl("https://example.com") })
        bookmark.performClick()
        assertSoon(main.getString(R.string.add_bookmark)) { bookmark.text.toString() }
        assertNull(runBlocking { app.tabsRepository.getBookmarkByUrl("https://example.com") })

        val desktop = sheet.findViewById<CompoundButton>(R.id.desktopSwitch)
        assertFalse(desktop.isChecked)
        // Turning desktop mode on sets the desktop user agent and a wide viewport, then reloads
        // once.
        desktop.performClick()
        assertEquals(DESKTOP_USER_AGENT, wv.settings.userAgentString)
        assertTrue(wv.settings.useWideViewPort)
        assertEquals(1, shadowOf(wv).reloadInvocations)
        // Turning it off restores the mobile agent and reloads again.
        desktop.performClick()
        assertEquals(MOBILE_USER_AGENT, wv.settings.userAgentString)

        sheet.findViewById<View>(R.id.refreshBtn).performClick()
        AppHarness.idle(300)
        // Three reloads in all: two from the desktop switch and one from refresh.
        assertEquals(3, shadowOf(wv).reloadInvocations)
        sheet = openPageSheet(main)
        // A reopened sheet reads the tab's current mode, which is mobile again.
        assertFalse(sheet.findViewById<CompoundButton>(R.id.desktopSwitch).isChecked)
        sheet.findViewById<View>(R.id.shareBtn).performClick()
        AppHarness.idle(300)
        // Share goes through a chooser, so the SEND intent is the chooser's EXTRA_INTENT.
        shadowOf(main).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.let {
            assertEquals(Intent.ACTION_SEND, it.action)
            assertEquals("https://example.com", it.getStringExtra(Intent.EXTRA_TEXT))
        }
        openPageSheet(main).findViewById<View>(R.id.copyLinkBtn).performClick()
        AppHarness.idle(300)
        assertEquals("https://example.com", clipboardText(main))
    }

    @Test
    fun addToHomeScreenPinsTheCurrentPageWhoseShortcutOpensIt() {
        val launch = launchMain()
        val main = launch.activity as MainActivity
        openAddress(main, "example.com/docs", "https://example.com/docs")
        val wv = webViewOf(main)
        pageShown(wv, "https://example.com/docs")
        // The icon is stored per host as a favicon, and the wait makes sure it is stored before
        // the shortcut is requested.
        shadowOf(wv).webChromeClient.onReceivedIcon(wv, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888))
        AppHarness.waitUntil { runBlocking { app.tabsRepository.getFaviconByHost("example.com") } != null }

        openPageSheet(main).findViewById<View>(R.id.addToMainBtn).performClick()
        val shortcuts = main.getSystemService(ShortcutManager::class.java)
        // Pinning is not in place right after the click, so the test waits for the shortcut
        // manager to list it.
        AppHarness.waitUntil { shortcuts.pinnedShortcuts.isNotEmpty() }
        val pinned = shortcuts.pinnedShortcuts.single()
        // The shortcut's label is the page URL itself.
        assertEquals("https://example.com/docs", pinned.shortLabel.toString())
        assertEquals(Intent.ACTION_VIEW, pinned.intent!!.action)
        assertEquals(Uri.parse("https://example.com/docs"), pinned.intent!!.data)

        // the launcher's shortcut brings the page back in a new tab
        val tabs = main.openedTabsManager.getAllTabs().size
        // Starting the shortcut's VIEW intent works like the launcher doing it: one more tab,
        // loading the page.
        launch.controller!!.newIntent(pinned.intent!!)
        assertSoon(tabs + 1) { main.openedTabsManager.getAllTabs().size }
        assertSoon("https://example.com/docs") { loadedUrl(main) }
    }

    @Test
    fun findOnPageCountsMatchesMovesBetweenThemAndCloses() {
        val main = launchMain().activity as MainActivity
        openAddress(main, "example.com", "https://example.com")
        val wv = webViewOf(main)
        pageShown(wv, "https://example.com")
        // From here on, every find call the app makes on the engine is logged in engineCalls.
        recordEngine(wv)
        openPageSheet(main).findViewById<View>(R.id.findOnPageBtn).performClick()
        val bar = main.findViewById<View>(R.id.searchOnPageBar)
        assertSoon(true) { bar.isShown }
        val counter = main.findViewById<TextView>(R.id.searchOnPageCounterView)
        val up = main.findViewById<View>(R.id.searchUpBtn)
        val down = main.findViewById<View>(R.id.searchDownBtn)
        // The find bar takes the bottom bar's place while it is open.
        assertFalse(main.findViewById<View>(R.id.navBar).isShown)

        main.findViewById<EditText>(R.id.searchOnPageInput).setText("domain")
        // The app's listener is read from the WebView so the test can deliver results the way the
        // engine would.
        val matches = ReflectionHelpers.getField<WebView.FindListener>(wv, "mFindListener") // how the WebView reports
        // The arguments are active index, match count and done; index 0 of 3 shows as 1/3, the
        // index plus one.
        matches.onFindResultReceived(0, 3, true)
        assertEquals(main.getString(R.string.find_on_page_counter, 1, 3), counter.text.toString())
        assertTrue(up.isEnabled && down.isEnabled)
        // Down asks for the next match (findNext true) and up for the previous one (findNext
        // false), as the log shows.
        down.performClick()
        matches.onFindResultReceived(1, 3, true)
        assertEquals("2/3", counter.text.toString())
        up.performClick()
        // The full log: one search for the typed text, then one step each way.
        assertEquals(listOf("findAllAsync[domain]", "findNext[true]", "findNext[false]"), engineCalls)

        main.findViewById<EditText>(R.id.searchOnPageInput).setText("nothing-here")
        // With zero matches the counter reads 0/0 and stepping is turned off.
        matches.onFindResultReceived(0, 0, true)
        assertEquals("0/0", counter.text.toString())
        assertFalse(down.isEnabled)

        // Closing clears the search by searching for an empty string and brings the bottom bar
        // back.
        main.findViewById<View>(R.id.closeSearchBtn).performClick()
        assertSoon(false) { bar.isShown }
        assertEquals("findAllAsync[]", engineCalls.last())
        assertTrue(main.findViewById<View>(R.id.navBar).isShown)
    }

    @Test
    fun longPressMenusForLinksImagesEmailPhoneAndGeo() {
        val main = launchMain().activity as MainActivity
        openAddress(main, "example.com", "https://example.com")
        val page = tabOf(main)
        pageShown(webViewOf(main), "https://example.com")

        // Each menu is a sheet in the tab fragment's child manager, tagged by the kind of target
        // the hit test found.
        var menu = longPress(main, HitTestResult.SRC_ANCHOR_TYPE, "https://example.com/next", "link_menu")
        assertEquals("https://example.com/next", menu.findViewById<TextView>(R.id.urlView).text.toString())
        menu.findViewById<View>(R.id.copyBtn).performClick()
        assertEquals("https://example.com/next", clipboardText(main))
        // A second long press opens a fresh menu for the open action.
        menu = longPress(main, HitTestResult.SRC_ANCHOR_TYPE, "https://example.com/next", "link_menu")
        menu.findViewById<View>(R.id.openBtn).performClick()
        assertSoon("https://example.com/next") { loadedUrl(main) }
        // Open puts the link in a new tab rather than the current one.
        assertNotSame(page, tabOf(main))
        main.onBackPressedDispatcher.onBackPressed() // the new tab remembers the page it came from
        assertSoon(page) { AppHarness.visibleFragment(main) }

        // an image: its title comes from the page's script; it is downloaded, or fetched and copied
        menu = longPress(main, HitTestResult.IMAGE_TYPE, "https://example.com/cat.jpg", "image_menu", "\"{\\\"alt\\\":\\\"A cat\\\"}\"")
        assertEquals("A cat", menu.findViewById<TextView>(R.id.titleView).text.toString())
        menu.findViewById<View>(R.id.downloadBtn).performClick()
        val downloads = shadowOf(main.getSystemService(DownloadManager::class.java))
        // The request id is not known, so the first id from 0 to 99 that has a request is taken.
        assertEquals(1, downloads.requestCount)
        assertEquals(Uri.parse("https://example.com/cat.jpg"),
            (0L..99L).firstNotNullOf { downloads.getRequest(it) }.let { shadowOf(it).uri })
        // The image URL points at the server named by the privacybrowser.server property, so
        // copying fetches real bytes.
        val served = System.getProperty("privacybrowser.server") + "/www.google.com/s2/favicons?domain=example.com&sz=64" // a PNG
        // A script answer of null gives the menu no extra details.
        longPress(main, HitTestResult.IMAGE_TYPE, served, "image_menu", "null").findViewById<View>(R.id.copyBtn).performClick()
        val clipboard = main.getSystemService(ClipboardManager::class.java)
        // Copy fetches the image before it sets a URI clip, so the test waits; the clip's MIME
        // type follows the fetched image.
        AppHarness.waitUntil { clipboard.primaryClip?.getItemAt(0)?.uri != null }
        assertEquals("image/png", clipboard.primaryClipDescription!!.getMimeType(0))

        menu = longPress(main, HitTestResult.EMAIL_TYPE, "me@example.com", "email_link_menu")
        menu.findViewById<View>(R.id.sendBtn).performClick()
        // Send opens the mailto: form of the address.
        assertEquals(Uri.parse("mailto:me@example.com"), shadowOf(main).nextStartedActivity.data)
        menu = longPress(main, HitTestResult.PHONE_TYPE, "+15551234", "phone_link_menu")
        // Call opens the dialer with the number rather than placing a call.
        menu.findViewById<View>(R.id.callBtn).performClick()
        shadowOf(main).nextStartedActivity.let {
            assertEquals(Intent.ACTION_DIAL, it.action)
            assertEquals(Uri.parse("tel:+15551234"), it.data)
        }
        // For a geo hit, the address shows as the subtitle and the script's answer is what copy
        // text takes.
        menu = longPress(main, HitTestResult.GEO_TYPE, "1600 Amphitheatre Pkwy", "geo_link_menu", "\"Our office\"")
        assertEquals("1600 Amphitheatre Pkwy", menu.findViewById<TextView>(R.id.subtitleView).text.toString())
        menu.findViewById<View>(R.id.copyTextBtn).performClick()
        assertEquals("Our office", clipboardText(main))
    }

    @Test
    fun incognitoTabUsesThePrivateGroupAndSearchBarAndRecordsNoHistory() {
        val main = launchMain().activity as MainActivity
        openAddress(main, "example.com", "https://example.com")
        pageShown(webViewOf(main), "https://example.com")
        // Waits until the ordinary page is in history, the baseline the end of the test compares
        // against.
        AppHarness.waitUntil { history().isNotEmpty() }
        val card = main.findViewById<MaterialCardView>(R.id.searchCard)
        // An ordinary tab's card uses the standard search bar colour.
        assertEquals(main.getColor(R.color.search_bar_background), card.cardBackgroundColor.defaultColor)

        longPress(main, HitTestResult.SRC_ANCHOR_TYPE, "https://example.org/private", "link_menu")
            .findViewById<View>(R.id.openIncognitoBtn).performClick()
        assertSoon("https://example.org/private") { loadedUrl(main) }
        // Open incognito switches the manager to the incognito group, and the new tab has type
        // INCOGNITO.
        assertTrue(main.openedTabsManager.isIncognitoGroupNow())
        assertEquals(OpenedTabType.INCOGNITO.code, main.openedTabsManager.getCurrentTabLiveData().value!!.type)
        // The card and the text take the incognito colours; the card changes asynchronously.
        assertSoon(main.getColor(R.color.search_bar_background_incognito)) { card.cardBackgroundColor.defaultColor }
        assertEquals(main.getColor(R.color.search_bar_text_incognito), main.findViewById<TextView>(R.id.searchBar).currentTextColor)

        pageShown(webViewOf(main), "https://example.org/private")
        // Links inside an incognito tab are still followed in its WebView.
        assertFalse(shadowOf(webViewOf(main)).webViewClient.shouldOverrideUrlLoading(webViewOf(main), request("https://example.org/p2")))
        pageShown(webViewOf(main), "https://example.org/p2")
        // Two incognito pages were shown, yet history holds only the first, ordinary page.
        assertEquals(listOf("https://example.com"), history())
    }

    @Test
    fun addressCardTapOpensSearchAndLongPressCopiesThePageUrl() {
        val main = launchMain().activity as MainActivity
        val card = main.findViewById<View>(R.id.searchCard)
        touch(card, holdMs = 700) // the home page has no address to copy
        // 700 ms exceeds the long-press timeout, so this is a long press; with no address, nothing
        // is copied and the screen stays.
        assertNull(clipboardText(main))
        assertTrue(AppHarness.visibleFragment(main) is TabFragment)

        openAddress(main, "example.com/a", "https://example.com/a")
        pageShown(webViewOf(main), "https://example.com/a")
        touch(card, holdMs = 700)
        assertEquals("https://example.com/a", clipboardText(main))
        assertTrue(AppHarness.visibleFragment(main) is TabFragment) // a long press is not also a tap
        touch(card)
        // A short tap opens the search input screen, matched here by class name.
        assertEquals("SearchInputFragment", AppHarness.visibleFragment(main)!!.javaClass.simpleName)
    }

    @Test
    fun tabsAndTheActiveTabComeBackAfterARestart() {
        val launch = launchMain()
        var main = launch.activity as MainActivity
        openAddress(main, "example.com", "https://example.com")
        pageShown(webViewOf(main), "https://example.com")
        // Open puts the link in a second tab, which then moves within itself to b2, so it has
        // history to restore.
        longPress(main, HitTestResult.SRC_ANCHOR_TYPE, "https://example.com/b", "link_menu")
            .findViewById<View>(R.id.openBtn).performClick()
        assertSoon("https://example.com/b") { loadedUrl(main) }
        pageShown(webViewOf(main), "https://example.com/b")
        pageShown(webViewOf(main), "https://example.com/b2")
        assertSoon("https://example.com/b2") { main.openedTabsManager.getCurrentUrl()?.value }
        // Tab ids and the active tab are kept to compare after the restart.
        val tabs = main.openedTabsManager.getAllTabs().map { it.id }
        val active = main.openedTabsManager.getCurrentTabLiveData().value!!.id

        // The activity is torn down fully, then the app is launched afresh from the splash screen.
        launch.controller!!.pause().stop().destroy()
        main = launchMain().activity as MainActivity
        // The same ids come back in the same order.
        assertEquals(tabs, main.openedTabsManager.getAllTabs().map { it.id })
        assertSoon(active) { (AppHarness.visibleFragment(main) as? TabFragment)?.tid }
        val restored = webViewOf(main) // from its saved session: the page and its history
        // canGoBack shows that the restored WebView got its saved back stack, not only its last
        // URL.
        assertEquals("https://example.com/b2", restored.url)
        assertTrue(restored.canGoBack())

        // a new process reads the tabs and the active one back from the database
        val reloaded = OpenedTabsRepositoryImpl(DatabaseImpl(app).database)
        // Loaded on the IO dispatcher and awaited with waitUntil, which keeps idling the main
        // looper meanwhile instead of blocking it as runBlocking would.
        val load = GlobalScope.launch(Dispatchers.IO) { reloaded.loadTabs(Intent()) }
        AppHarness.waitUntil { load.isCompleted }
        // Compared as sets because the reloaded order is not checked.
        assertEquals(tabs.toSet(), reloaded.getAllTabs().map { it.id }.toSet())
        assertEquals(active, reloaded.getCurrentTabLiveData().value?.id)
        assertEquals("https://example.com/b2", reloaded.getCurrentTabLiveData().value?.url?.value)
    }
}
