/*
 * Exercises the settings screens, site settings, website data, ad blocking, the site security
 * sheet and the developer tools of MainActivity under Robolectric. Every test starts through
 * launch(), which records the VPN tutorial as seen, may pass a URL as an ACTION_VIEW intent, and
 * assigns the shared main field that all helpers need. Helpers look for text in the topmost
 * showing dialog, falling back to the activity's decor view. They scroll recyclers to reach rows
 * that are off screen and climb to the nearest clickable ancestor to tap it. Page traffic is
 * simulated by calling the app's WebViewClient and WebChromeClient directly. Results are checked
 * in stored settings, WebView settings, CookieManager and the tabs repository, and the @After hook
 * restores AppCompat's process-wide state.
 */
package com.apps.fatal.privacybrowser

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.widget.CompoundButton
import android.widget.EditText
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.os.LocaleListCompat
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.common_domain.AMP_REDIRECT
import com.apps.fatal.common_domain.AUTOFILL
import com.apps.fatal.common_domain.BLOCK_JS
import com.apps.fatal.common_domain.BlockCookies_SETTING
import com.apps.fatal.common_domain.DARK_MODE
import com.apps.fatal.common_domain.HTTPS_ALWAYS
import com.apps.fatal.common_domain.HTTPS_PRIORITIZED
import com.apps.fatal.common_domain.LANGUAGE_SETTING
import com.apps.fatal.common_domain.PREMIUM_STATUS
import com.apps.fatal.common_domain.SEARCH_SYSTEM_INC_SETTING
import com.apps.fatal.common_domain.SEARCH_SYSTEM_SETTING
import com.apps.fatal.common_domain.SITE_JAVASCRIPT
import com.apps.fatal.common_domain.SITE_LOCATION
import com.apps.fatal.common_domain.TEXT_SIZE_MULTIPLIER_SETTING
import com.apps.fatal.common_domain.TUTORIAL_NEEDED
import com.apps.fatal.common_domain.adBlockCounter
import com.apps.fatal.common_domain.blockCookies_SITE_SETTING
import com.apps.fatal.common_domain.blockFingerPrints_SETTING
import com.apps.fatal.common_domain.blockTrackersAndAds_SETTING
import com.apps.fatal.common_domain.protectedContent_SITE_SETTING
import com.apps.fatal.common_domain.safeView_SETTING
import com.apps.fatal.common_domain.webRTC_Policy_SETTING
import com.apps.fatal.common_ui.browser_view.BrowserWebView
import com.apps.fatal.privacybrowser.common.Nav
import com.apps.fatal.privacybrowser.ui.fragments.TabFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.DevToolsFragment
import com.apps.fatal.privacybrowser.ui.tutorial.VpnTutorialDialog
import com.google.android.material.slider.Slider
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Files
import java.security.KeyStore
import java.time.Duration
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The settings screens, site settings, ad blocking, the site security sheet and the developer tools. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    /**
     * The getter runs on every use, so it returns the Application that Robolectric created for the
     * current test; the cast requires that class to be App.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App
    /**
     * Assigned only in launch(); a test that skips launch() fails with
     * UninitializedPropertyAccessException in the first helper that touches main.
     */
    private lateinit var main: MainActivity

    /** Starts the app (the VPN tutorial already seen in an earlier session), on [url] when another app hands one over. */
    private fun launch(url: String? = null) {
        // The edit is not blocking, so the wait that follows ensures the flag already reads false
        // when the app starts next.
        TUTORIAL_NEEDED.edit(VpnTutorialDialog.tutorialType, false)
        AppHarness.waitUntil { TUTORIAL_NEEDED.getValueBlocking(VpnTutorialDialog.tutorialType) == false }
        // A given URL is wrapped in an ACTION_VIEW intent with its parsed Uri, as another app
        // would send it; without a URL, the intent argument is null.
        main = AppHarness.launchApp(false, url?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }).activity as MainActivity
        AppHarness.idle(300)
        // Only when a URL is passed must a tab with a browser view exist before tests call
        // webView(); the 30 s limit leaves time for that.
        if (url != null) AppHarness.waitUntil(30_000) { main.openedTabsManager.getCurrentTabBrowserView() != null }
    }

    /**
     * The app's night mode and locale are process-wide (AppCompat's statics) and this JVM runs the next test too. The mode
     * is left as App sets it at its start, or the next App's start would recreate this test's activities.
     */
    @After
    fun resetProcessWideUiState() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    /**
     * Takes the most recently shown dialog that is still showing, so dismissed dialogs are
     * skipped; returns null when none is up.
     */
    private fun dialog() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
    private fun dialogRoot(): View? = dialog()?.window?.decorView
    /**
     * Lookups target the top dialog whenever one is showing, because its window sits above the
     * activity and receives the user's input.
     */
    private fun root(): View = dialogRoot() ?: main.window.decorView
    private fun texts(v: View = root()) = AppHarness.screenTexts(v)

    /**
     * Hidden subtrees are skipped, so only RecyclerViews the user could see are returned, in
     * depth-first order.
     */
    private fun recyclers(v: View): List<RecyclerView> = when {
        !v.isShown -> emptyList()
        v is RecyclerView -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { recyclers(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The row showing [text] under [r], scrolling its lists to it as a user does. */
    private fun row(text: String, r: View = root()): View {
        // First the text is searched directly; if it is not found, each visible recycler is
        // scrolled one position at a time, idling 20 ms so that rows bind, until the text appears.
        // The error lists the screen's texts.
        var v = AppHarness.findText(r, text) ?: recyclers(r).firstNotNullOfOrNull { rv ->
            (0 until (rv.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { rv.scrollToPosition(it); AppHarness.idle(20); AppHarness.findText(r, text) }
        } ?: error("no '$text' in ${texts(r)}")
        // The text usually sits in a non-clickable TextView inside the row, so parents are climbed
        // up to the first clickable one; if none exists, the cast fails once the root's parent is
        // reached.
        while (!v.isClickable) v = v.parent as View
        return v
    }

    private fun tap(text: String, r: View = root()) {
        row(text, r).performClick()
        // Idles 400 ms after every tap, so the next lookup sees whatever screen or dialog the
        // click opened.
        AppHarness.idle(400)
    }

    /**
     * Looks for R.id.switchView inside the clickable row and returns null if the row has no
     * switch.
     */
    private fun switchOf(text: String) = row(text).findViewById<CompoundButton>(R.id.switchView)

    /** Back: to the dialog on top if one shows (as its window takes the key), else to the activity. */
    private fun back() {
        // The elvis branch runs only when dialog() is null, because a showing dialog makes the
        // left side evaluate to Unit.
        dialog()?.onBackPressed() ?: main.onBackPressedDispatcher.onBackPressed()
        AppHarness.idle(400)
    }

    private fun screen() = AppHarness.visibleFragment(main)

    /** A finger pressing [v] for [holdMs], through the window as Android routes touches. */
    private fun press(v: View, holdMs: Long) {
        // Uses the view's centre in window coordinates; for example, a 100×40 view at (20, 300)
        // gives (70, 320). Window coordinates are needed because the events go to the root view,
        // which routes them down to the view under that point.
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        val t = SystemClock.uptimeMillis()
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // The looper runs for holdMs between the down and up events, so a 700 ms hold passes
        // Android's long-press timeout and a 50 ms hold does not.
        AppHarness.idle(holdMs)
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        AppHarness.idle(300)
    }

    private fun openMenu() {
        main.findViewById<View>(com.apps.fatal.common_ui.R.id.moreTab).performClick()
        AppHarness.idle(500)
    }

    private fun openSettings() {
        openMenu()
        tap(main.getString(R.string.settings))
    }

    /** Menu → Settings → back twice: the browser tab is shown again. */
    private fun backToBrowser() {
        // Presses back as many times as the settings stack needs until a TabFragment is visible
        // again.
        while (screen() !is TabFragment) back()
    }

    private fun webView(): BrowserWebView = main.openedTabsManager.getCurrentTabBrowserView()!!

    /** The page's own load as the WebView reports it to the app's client. */
    private fun pageLoads(url: String, wv: BrowserWebView = webView()) {
        // The history push moves the shadow WebView to the URL, as a real navigation would. The
        // client then receives onPageStarted, and it receives onPageFinished only after the tab
        // manager reports the new URL.
        shadowOf(wv).pushEntryToHistory(url)
        shadowOf(wv).webViewClient.onPageStarted(wv, url, null)
        AppHarness.waitUntil { main.openedTabsManager.getCurrentUrl()?.value == url }
        shadowOf(wv).webViewClient.onPageFinished(wv, url)
        AppHarness.idle(300)
    }

    /** A request of the page as the WebView hands it to the app's client; the response the app gives instead, if any. */
    private fun request(url: String, mainFrame: Boolean = false, wv: BrowserWebView = webView()) =
        shadowOf(wv).webViewClient.shouldInterceptRequest(wv, AppHarness.webRequest(url, mainFrame))

    /** Opens the radio dialog of the row [title], picks [option] and presses [button]. */
    private fun choose(title: String, option: String, button: String = main.getString(R.string.save)) {
        // The option and the button are searched only inside the dialog's window, so identical
        // text on the settings list beneath it cannot be hit.
        tap(title)
        tap(option, dialogRoot()!!)
        tap(button, dialogRoot()!!)
    }

    @Test
    fun settingsRootShowsTheDarkModeRowOnlyToPremiumUsers() {
        launch()
        openSettings()
        val free = texts()
        // A free user sees these rows but not Dark mode.
        assertTrue(free.containsAll(listOf("Search engine", "Language", "Text size", "Security and privacy", "Site settings", "Version 1.0.3 (47)")))
        assertFalse("Dark mode" in free)
        back()

        // The menu's offer: make this the default browser; the user picks it in the system's screen.
        tap(main.getString(R.string.makeDefaultBrowser))
        tap(main.getString(R.string.next))
        AppHarness.makeDefaultBrowser()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)) // the app checks 5 s after the chooser
        // Only after the app is the default browser does premium turn on, and the settings root
        // then shows the Dark mode row.
        AppHarness.waitUntil { PREMIUM_STATUS.getValueBlocking() == true }

        tap(main.getString(R.string.settings))
        assertFalse(switchOf("Dark mode").isChecked)
        tap("Dark mode")
        AppHarness.waitUntil { DARK_MODE.getValueBlocking() == true }
        // Switching Dark mode on both stores DARK_MODE and sets AppCompat's process-wide night
        // mode, which the @After hook resets.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun searchEnginesAreChosenForNormalAndIncognitoTabs() {
        launch()
        openSettings()
        tap("Search engine")
        val view = screen()!!.requireView()
        // Each engine list is its own recycler, and both contain every engine name, so each tap is
        // limited to its list.
        tap("Bing", view.findViewById(R.id.defaultSearchEngineRecycler))
        tap("DuckDuckGo", view.findViewById(R.id.incognitoSearchEngineRecycler))
        assertEquals("Bing", SEARCH_SYSTEM_SETTING.getValueBlocking())
        assertEquals("DuckDuckGo", SEARCH_SYSTEM_INC_SETTING.getValueBlocking())
        // For each visible recycler, exactly one child must have a checked radioButton, and its
        // first text is taken; the default list comes first, then the incognito list.
        val checked = recyclers(view).map { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }
            .single { it.findViewById<CompoundButton>(R.id.radioButton)?.isChecked == true }.let { texts(it).first() } }
        assertEquals(listOf("Bing", "DuckDuckGo"), checked)
        back()
        // After returning, the settings root summarises both choices in a single row.
        assertTrue("Bing, incognito: DuckDuckGo" in texts())

        backToBrowser()
        assertEquals("https://www.bing.com/search?q=weather", search("weather"))
        main.findViewById<View>(com.apps.fatal.common_ui.R.id.tabsTab).performClick()
        AppHarness.idle(500)
        screen()!!.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.new_incognito_tab, 0)
        // isIncognitoGroupNow makes sure the new tab really belongs to the incognito group before
        // searching.
        AppHarness.waitUntil { screen() is TabFragment && main.openedTabsManager.isIncognitoGroupNow() }
        assertEquals("https://duckduckgo.com/?q=weather", search("weather"))
    }

    /** Types [query] in the address bar of the current tab and presses Go; the address the tab's WebView is given. */
    private fun search(query: String): String? {
        // Touches the card at (5, 5) like the search tests; if the first-search engine dialog
        // shows, its positive button keeps the default.
        val card = main.findViewById<View>(R.id.searchCard)
        val t = SystemClock.uptimeMillis()
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        AppHarness.idle(500)
        dialogRoot()?.findViewById<View>(com.apps.fatal.common_ui.R.id.positive)?.performClick() // the first search asks for the engine
        AppHarness.idle(300)
        val input = main.findViewById<EditText>(R.id.searchBarInput)
        input.setText(query)
        input.onEditorAction(EditorInfo.IME_ACTION_GO)
        // Waits for a loaded URL that contains the raw query, so a query with spaces, which is
        // written as %20, would never match.
        AppHarness.waitUntil { screen() is TabFragment && main.openedTabsManager.getCurrentTabBrowserView()?.let { shadowOf(it).lastLoadedUrl }?.contains(query) == true }
        return shadowOf(webView()).lastLoadedUrl
    }

    @Test
    fun languageListIsSearchableAndTheChoiceBecomesTheAppLocale() {
        launch()
        openSettings()
        tap("Language")
        val view = screen()!!.requireView()
        // The toolbar's quick_search action reveals the search view whose EditText filters the
        // list.
        view.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.quick_search, 0)
        AppHarness.idle(300)
        val input = view.findViewById<View>(R.id.searchView).findViewById<EditText>(R.id.input)
        input.setText("xyz")
        // A 700 ms idle lets the filtered list settle before checking; "xyz" matches nothing, so
        // the empty view shows.
        AppHarness.idle(700)
        assertTrue(view.findViewById<View>(R.id.emptyView).isShown)
        input.setText("deu")
        AppHarness.idle(700)
        // "deu" leaves exactly one row, Deutsch.
        assertEquals(listOf("Deutsch"), texts(view.findViewById(R.id.recycler)))
        tap("Deutsch")
        // The choice is stored as the tag "de" and also set as AppCompat's application locale.
        assertEquals("de", LANGUAGE_SETTING.getValueBlocking())
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags())

        // The system drops the app's locale; the next configuration change re-applies the chosen one.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
        // A configuration change that copies the current one is enough to make the activity apply
        // the stored language again.
        main.onConfigurationChanged(Configuration(main.resources.configuration))
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }

    @Test
    fun textSizeSetsThePageZoomAndResetAsksFirst() {
        launch("https://example.com/")
        val wv = webView()
        // 100 is the zoom before any change, matching the multiplier 1 that reset restores.
        assertEquals(100, wv.settings.textZoom)
        openSettings()
        tap("Text size")
        val slider = screen()!!.requireView().findViewById<Slider>(R.id.sizeSlider)
        AppHarness.waitUntil { slider.isShown && slider.width > 0 } // laid out, as the user sees it
        drag(slider, to = 150f)
        AppHarness.waitUntil { "150%" in texts() }
        AppHarness.waitUntil { TEXT_SIZE_MULTIPLIER_SETTING.getValueBlocking() == 1.5f }
        backToBrowser()
        // The multiplier reaches the WebView as a percentage, 1.5 becoming textZoom 150; the test
        // waits for it after returning to the tab.
        AppHarness.waitUntil { wv.settings.textZoom == 150 }

        openSettings()
        tap("Text size")
        tap("Reset to default")
        assertTrue(main.getString(R.string.reset_text_size_confirm_title) in texts())
        // Cancel on the confirmation leaves 1.5 stored; only reset_action clears it.
        tap(main.getString(R.string.cancel))
        assertEquals(1.5f, TEXT_SIZE_MULTIPLIER_SETTING.getValueBlocking())
        tap("Reset to default")
        tap(main.getString(R.string.reset_action))
        AppHarness.waitUntil { TEXT_SIZE_MULTIPLIER_SETTING.getValueBlocking() == 1f }
        assertTrue("100%" in texts())
        // At the default size, the reset button is disabled.
        assertFalse(screen()!!.requireView().findViewById<View>(R.id.resetBtn).isEnabled)
        backToBrowser()
        AppHarness.waitUntil { wv.settings.textZoom == 100 }
    }

    private fun drag(slider: Slider, to: Float) {
        // Maps a slider value to an x position on the track: the side padding plus the value's
        // fraction of the usable width. For example, with width 500, padding 50 and a range of
        // 50..200, value 100 maps to 50 + 400 × 50/150 ≈ 183 and value 150 to ≈ 317.
        val w = slider.width - 2f * slider.trackSidePadding
        fun x(v: Float) = slider.trackSidePadding + w * (v - slider.valueFrom) / (slider.valueTo - slider.valueFrom)
        val y = slider.height / 2f
        val t = SystemClock.uptimeMillis()
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x(slider.value), y, 0))
        // Five MOVE events 20 ms apart make a drag rather than a jump; since slider.value is read
        // again at every step, each move starts from the thumb's current spot, and the final UP at
        // x(to) lands exactly on the target.
        for (i in 1..5) slider.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x(slider.value) + (x(to) - x(slider.value)) * i / 5, y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x(to), y, 0))
        AppHarness.idle(300)
    }

    @Test
    fun securityAndPrivacyChoicesAreSavedAndTheWebViewAppliesThem() {
        launch("https://example.com/")
        val wv = webView()
        assertTrue(wv.settings.javaScriptEnabled)
        openSettings()
        tap("Security and privacy")
        choose("Block trackers and ads", "Strict blocking")
        choose("Safe browsing", "Disabled")
        // Cancel in the dialog leaves cookies unchanged, which is why ALL, from the next choice,
        // is stored.
        choose("Block cookies", "Allow all cookies", main.getString(R.string.cancel))
        choose("Block cookies", "Block all cookies")
        choose("Block fingerprinting", "Strict fingerprinting protection")
        choose("WebRTC policy", "Disable non-proxied UDP")
        // Each row is tapped once, so each of these switches ends opposite to its starting value.
        for (s in listOf("Redirect AMP pages", "Prefer HTTPS", "Always HTTPS", "Block JavaScript", "Autofill")) tap(s)
        AppHarness.idle(300)
        // The radio choices are stored as names: strict trackers, safe browsing disabled, ALL
        // cookies, strict fingerprinting and DISABLE_UPD for WebRTC.
        assertEquals(listOf("STRICT", "DISABLED", "ALL", "STRICT", "DISABLE_UPD"), listOf(blockTrackersAndAds_SETTING,
            safeView_SETTING, BlockCookies_SETTING, blockFingerPrints_SETTING, webRTC_Policy_SETTING).map { it.getValueBlocking() })
        // After one tap each, AMP redirect, Prefer HTTPS and Autofill read false, while Always
        // HTTPS and Block JavaScript read true.
        assertEquals(listOf(false, false, true, true, false), listOf(AMP_REDIRECT, HTTPS_PRIORITIZED, HTTPS_ALWAYS, BLOCK_JS, AUTOFILL).map { it.getValueBlocking() })
        assertTrue(switchOf("Block JavaScript").isChecked)
        assertTrue(texts().containsAll(listOf("Block all cookies", "Disable non-proxied UDP")))

        backToBrowser()
        // JavaScript blocking reaches the tab's WebView only after returning to the browser, and
        // blocking all cookies turns off CookieManager's acceptance.
        AppHarness.waitUntil { !wv.settings.javaScriptEnabled }
        assertFalse(CookieManager.getInstance().acceptCookie())
    }

    @Test
    fun siteSettingsHubShowsTheEnabledRowsAndItsSwitchesApply() {
        launch("https://example.com/")
        val wv = webView()
        openSettings()
        tap("Site settings")
        // The hub lists only its enabled rows, each with a subtitle, in this order.
        assertEquals(listOf("Site settings", "Website data", "Location", "Ask before sites use your location", "JavaScript",
            "Sites can run JavaScript", "Ask before downloading", "Ask where to save each file"), texts())
        assertTrue(switchOf("JavaScript").isChecked)
        tap("JavaScript")
        tap("Location")
        // Both stored values must turn false; the JavaScript switch then shows unchecked.
        AppHarness.waitUntil { SITE_JAVASCRIPT.getValueBlocking() == false && SITE_LOCATION.getValueBlocking() == false }
        assertFalse(switchOf("JavaScript").isChecked)
        // The list is rebuilt from the stored values, so the next tap on the same row switches it back.
        tap("Location")
        AppHarness.waitUntil { SITE_LOCATION.getValueBlocking() == true }
        backToBrowser()
        // Turning site JavaScript off also disables it in the open tab's WebView.
        AppHarness.waitUntil { !wv.settings.javaScriptEnabled }
    }

    /** Visits [url] from the current page, which stores a cookie of [cookieBytes]; the visit is kept in the history. */
    private fun visit(url: String, cookieBytes: Int) {
        // The page is loaded, its client events are simulated, and then a cookie of "session="
        // plus cookieBytes characters is set; 150 gives a 158-character value.
        webView().loadUrl(url)
        pageLoads(url)
        CookieManager.getInstance().setCookie(url, "session=" + "x".repeat(cookieBytes))
        // Up to 20 s is allowed for the visit to reach the stored history, which the website data
        // list needs.
        AppHarness.waitUntil(20_000) { runBlocking { app.tabsRepository.getHistoryAll() }.any { it.url.value == url } }
    }

    @Test
    fun websiteDataListsSitesClearsSelectedOnesAndOneSiteSettings() {
        launch("https://start.example/")
        visit("https://news.example/", 150)
        visit("https://shop.example/", 300)
        visit("https://blog.example/", 200)
        val wv = webView()
        // Simulates shop.example asking for location; the callback does nothing because only the
        // app's own prompt is answered.
        shadowOf(wv).webChromeClient!!.onGeolocationPermissionsShowPrompt("https://shop.example", GeolocationPermissions.Callback { _, _, _ -> })
        AppHarness.idle(300)
        tap("OK") // the app's own question before Android's location permission

        openSettings()
        tap("Site settings")
        tap("Website data")
        AppHarness.waitUntil { "news.example" in texts() }
        // Largest first: cookies, plus the location permission shop.example was given.
        assertEquals(listOf("Website data", "shop.example", "347 B", "blog.example", "208 B", "news.example", "158 B"), texts())

        press(row("news.example"), holdMs = 700) // a long press selects, then taps add to the selection
        press(row("blog.example"), holdMs = 50)
        val toolbar = screen()!!.requireView().findViewById<Toolbar>(R.id.toolbar)
        // The toolbar title counts the selected sites: one long press plus one tap gives 2.
        assertEquals("2 websites", toolbar.title.toString())
        toolbar.menu.performIdentifierAction(R.id.delete_selected, 0)
        tap(main.getString(R.string.action_delete))
        AppHarness.waitUntil { "shop.example" in texts() } // after the "Clearing data" sheet
        assertFalse("news.example" in texts() || "blog.example" in texts())
        // takeIf turns any cookie of 10 characters or fewer into null, so only the long session
        // cookie left in place would fail this check.
        assertNull(CookieManager.getInstance().getCookie("https://news.example/")?.takeIf { it.length > 10 })

        tap("shop.example")
        val site = screen()!!.requireView()
        assertTrue(texts(site).containsAll(listOf("shop.example", "Location", "Cookies")))
        assertTrue(switchOf("Location").isChecked)
        tap("Location")
        // Switching Location off adds exactly one blocked permission to the stored site info.
        AppHarness.waitUntil { runBlocking { app.tabsRepository.getSiteInfo("shop.example") }?.blockedPermissions?.size == 1 }
        tap("Clear data")
        assertTrue(main.getString(R.string.clear_and_reset) in texts())
        tap(main.getString(R.string.reply_yes))
        // Clearing data after confirming resets the site's blocked permissions to none.
        AppHarness.waitUntil { runBlocking { app.tabsRepository.getSiteInfo("shop.example") }?.blockedPermissions.isNullOrEmpty() }
        back()
        // With its data cleared, shop.example drops off the website data list.
        AppHarness.waitUntil { "shop.example" !in texts() }
    }

    @Test
    fun cookiesAndProtectedContentSiteSettings() {
        launch("https://news.example/")
        pageLoads("https://news.example/")
        CookieManager.getInstance().setCookie("https://news.example/", "session=" + "n".repeat(150))
        openSettings()
        tap("Site settings")
        // Both rows are switched off in AppFeatures; their screens open from Nav.
        Nav.MoreTab.openCookiesSite(screen()!!)
        AppHarness.idle(500)
        tap("Block all cookies")
        // On the cookies site screen, the Block all choice is stored as ALL.
        assertEquals("ALL", blockCookies_SITE_SETTING.getValueBlocking())
        // Only news.example holds a cookie, so the Allowed group counts 1.
        AppHarness.waitUntil { "Allowed (1)" in texts() }
        tap("Allowed (1)")
        tap("news.example")
        // Blocking the site moves it from the Allowed group to the Blocked group, which is awaited
        // next.
        tap(main.getString(com.apps.fatal.common_domain.R.string.block_opt), dialogRoot()!!)
        tap("OK", dialogRoot()!!)
        AppHarness.waitUntil { "Blocked (1)" in texts() }
        back()

        Nav.MoreTab.openProtectedContentSite(screen()!!)
        AppHarness.idle(500)
        tap("Block")
        // The protected content choice is stored as BLOCK.
        assertEquals("BLOCK", protectedContent_SITE_SETTING.getValueBlocking())
    }

    @Test
    fun adBlockingBlocksListedRequestsAndCountsThemOnTheHomeStatistics() {
        launch("https://news.example/")
        pageLoads("https://news.example/")
        // Both subresource requests to the listed ad host are replaced, while the first-party
        // script and a main-frame load of that same host are not; the counter therefore records 2.
        assertNotNull(request("https://ad.doubleclick.net/ad.js"))
        assertNotNull(request("https://ad.doubleclick.net/pixel.gif"))
        assertNull(request("https://news.example/app.js"))
        assertNull(request("https://ad.doubleclick.net/", mainFrame = true))
        assertEquals(2, adBlockCounter.getValueBlocking())

        // A new tab shows the home page with its statistics.
        main.findViewById<View>(com.apps.fatal.common_ui.R.id.tabsTab).performClick()
        AppHarness.idle(500)
        // The new tab action shows the home page, whose trackers statistic is found among the
        // visible views.
        screen()!!.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.new_tab, 0)
        AppHarness.waitUntil(20_000) { (findVisible(main.window.decorView, R.id.statTrackersValueView) as TextView?)?.text.toString() == "2" } // the home page takes the counter 3 s after its last change
    }

    /**
     * Returns the first visible view with the id in depth-first order, skipping hidden subtrees so
     * the home page's own view is found instead of a hidden copy.
     */
    private fun findVisible(v: View, id: Int): View? = when {
        !v.isShown -> null
        v.id == id -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findVisible(v.getChildAt(it), id) }
        else -> null
    }

    /**
     * An HTTPS site on the loopback whose certificate (made with the JDK's keytool) this device trusts, as a device
     * trusts a site's certificate authority.
     */
    private fun httpsSite(): String {
        val store = File(Files.createTempDirectory("tls").toFile(), "site.p12")
        val pass = "changeit"
        val keytool = ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-alias", "site",
            "-keyalg", "EC", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12",
            "-keystore", store.path, "-storepass", pass, "-keypass", pass).redirectErrorStream(true).start()
        // The tool's output is the assertion message, so a non-zero exit shows why keytool failed.
        assertEquals(keytool.inputStream.bufferedReader().readText(), 0, keytool.waitFor())
        // These properties make the same store the JVM's default trust store, so TLS clients in
        // this JVM that use default trust accept the certificate.
        System.setProperty("javax.net.ssl.trustStore", store.path)
        System.setProperty("javax.net.ssl.trustStorePassword", pass)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        val keys = KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, pass.toCharArray()) } }
        val tls = SSLContext.getInstance("TLS").apply {
            // The server presents the store's key; the null trust managers and random source
            // select the defaults.
            init(KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, pass.toCharArray()) }.keyManagers, null, null)
        }
        // Port 0 lets the system choose a free loopback port, which the returned URL includes.
        val server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.httpsConfigurator = HttpsConfigurator(tls)
        // Every path answers 200 with no body, -1 marking a zero-length response.
        server.createContext("/") { it.sendResponseHeaders(200, -1); it.close() }
        server.start()
        return "https://127.0.0.1:${server.address.port}/"
    }

    @Test
    fun siteSecuritySheetShowsTheConnectionAndSetsAdBlocking() {
        val secure = httpsSite()
        launch(secure)
        pageLoads(secure)
        val icon = main.findViewById<View>(R.id.secureIcon)
        // Waits up to 20 s for the icon to accept clicks after the page finishes loading.
        AppHarness.waitUntil(20_000) { icon.isClickable }
        icon.performClick()
        AppHarness.idle(500)
        val secureText = main.getString(R.string.connection_secure)
        assertTrue(texts().containsAll(listOf("127.0.0.1", secureText)))
        tap(secureText)
        assertTrue(texts().any { it.startsWith("Certificate issued by CN=127.0.0.1 for 127.0.0.1. Protocol: TLSv1") })
        back()
        // The first back closes the certificate details and the second closes the sheet.
        back()

        // A link to a plain-HTTP page.
        val page = System.getProperty("privacybrowser.server") + "/news"
        pageLoads(page)
        AppHarness.waitUntil(20_000) { icon.isClickable }
        icon.performClick()
        AppHarness.idle(500)
        val notSecure = main.getString(R.string.connection_not_secure)
        assertTrue(texts().containsAll(listOf("127.0.0.1", notSecure)))
        tap(notSecure)
        assertTrue(texts().containsAll(listOf(notSecure, main.getString(R.string.connection_is_not_secure_desc))))
        back()

        // The sheet is still showing after the single back, and its trackers button opens the
        // blocking levels.
        dialogRoot()!!.findViewById<View>(R.id.trackersBtn).performClick()
        AppHarness.idle(500)
        // Before the change, the recommended level is checked and Strict is not.
        assertEquals(listOf(false, true), listOf("Strict blocking", "Block trackers and ads (recommended)").map { row(it).findViewById<CompoundButton>(R.id.radioButton)?.isChecked })
        tap("Strict blocking")
        assertEquals("STRICT", blockTrackersAndAds_SETTING.getValueBlocking())
        // The page reloads under the new level: the filter lists now decide.
        AppHarness.waitUntil(20_000) { io.github.edsuns.adfilter.AdFilter.ifExists?.viewModel?.filters?.value.orEmpty().values.count { it.hasDownloaded() } == 8 }
        pageLoads(page)
        // Under the strict level, the tracker request is replaced, while the path under /allowed/
        // loads normally.
        assertNotNull(request("https://tracker.example/pixel.gif"))
        assertNull(request("https://ads.example/allowed/banner.js"))
    }

    @Test
    fun devToolsOpenOnlyThroughNav() {
        launch()
        openMenu()
        // The menu has no developer tools entry; only Nav.MoreTab.openDevTools reaches the screen.
        assertFalse(main.getString(R.string.sDevTools) in texts())
        Nav.MoreTab.openDevTools(screen()!!)
        AppHarness.idle(500)
        assertTrue(screen() is DevToolsFragment)
        tap("AdBlock")
        // The AdBlock page lists the filter lists, one of which starts with "AdGuard Base".
        assertTrue(texts().any { it.startsWith("AdGuard Base") })
    }
}
