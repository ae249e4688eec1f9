/*
 * A WebView subclass that applies stored browser preferences and routes the page's downloads,
 * long-press menus and gestures to the hosting activity. Preferences are read with blocking calls
 * in initSettings and read again by updateSetting. Blob downloads are read by script inside the
 * page and come back through BrowserJsBridge into onBlobDownloadResult; other downloads go
 * straight to DownloadsHelper. onTouchEvent stores the last touch point, and the element queries
 * behind the custom context menus map that point to a page element. The host wires up
 * setScrollChangeListener and the swipe-refresh callback. loadUrl, reload and goBack cancel the
 * page-clearing jobs that clearPageContentOnError starts.
 */
package com.apps.fatal.common_ui.browser_view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.apps.fatal.common_domain.BaseApplication
import com.apps.fatal.common_domain.BLOCK_JS
import com.apps.fatal.common_domain.BlockCookies_SETTING
import com.apps.fatal.common_domain.DARK_MODE
import com.apps.fatal.common_domain.HTTPS_ALWAYS
import com.apps.fatal.common_domain.INCOGNITO_MODE
import com.apps.fatal.common_domain.Options_BlockCookies
import com.apps.fatal.common_domain.SITE_JAVASCRIPT
import com.apps.fatal.common_domain.SITE_LOCATION
import com.apps.fatal.common_domain.TEXT_SIZE_MULTIPLIER_SETTING
import com.apps.fatal.common_domain.UrlUtils
import com.apps.fatal.common_domain.UserAgentProvider
import com.apps.fatal.common_domain.dp
import com.apps.fatal.common_domain.runIfNotVpnProcess
import com.apps.fatal.common_domain.entities.JsInputFieldEntity
import com.apps.fatal.common_ui.BrowserActivity
import com.apps.fatal.common_ui.BrowserJsBridge
import com.apps.fatal.common_ui.DownloadsHelper
import com.apps.fatal.common_ui.showKeyboard
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber
import com.apps.fatal.common_domain.valueBlocking

@SuppressLint("SetJavaScriptEnabled")
class BrowserWebView : WebView, PreviewRenderer {

    companion object {
        private const val TAG = "BrowserWebView"

        /**
         * Equal to 10 dp in pixels. The touch listener uses it twice: as the smallest vertical
         * drag that toggles the bottom navigation, and as the largest scrollY at which a downward
         * drag still shows it.
         */
        private val SCROLL_UP_THRESHOLD = 10f.dp()

        const val ASSETS_ROUTE = "file:///android_asset/"

        const val ABOUT_ROUTE = "about:"

        const val JS_ROUTE = "javascript:"

        /**
         * evalJs puts this marker in front of any JavaScript exception it catches, so its callback
         * can tell a failure apart from an ordinary string result.
         */
        private const val JS_EXCEPTION_PREFIX = "[js:result:failed]:"

        /**
         * The tag defaults to TAG. The theme code and loadUrl pass their own tags, so their logs
         * can be filtered separately.
         */
        internal fun getTimber(tag: String = TAG) = Timber.tag(tag)
    }

    /**
     * Runs on the main dispatcher. SupervisorJob keeps one failing child, such as an error-page
     * loader, from cancelling the others. The handler ignores uncaught exceptions from launched
     * coroutines, so they are neither logged nor rethrown.
     */
    private val scope: CoroutineScope =
        CoroutineScope(Dispatchers.Main + SupervisorJob() + CoroutineExceptionHandler { _, e -> })

    var tid: String? = null

    /**
     * When true, clearPageContentOnError leaves the page untouched.
     */
    var isCommitVisible: Boolean = false
    /**
     * Holds the last URL passed to loadUrl for which isAssetsUrl is false. getUrl returns it in
     * place of a null URL or an asset URL.
     */
    var lastUrl: String? = null

    private var action = 0
    private var y = 0f
    /**
     * Y of the ACTION_DOWN that began the current gesture; ACTION_UP resets it to 0.
     */
    private var touchStartY = 0f

    /**
     * Last touch position in view pixels, set by onTouchEvent. It stays null until the first
     * touch, and the element lookups then report null.
     */
    private var lastTouchX: Float? = null
    private var lastTouchY: Float? = null

    /**
     * When false, swipe-to-refresh is never enabled.
     */
    private var contentAllowsSwipeToRefresh = true

    enum class StorageProfile {
        DEFAULT,
        INCOGNITO
    }

    /**
     * When null, tryShowCustomContextMenu returns false and the long press is not consumed.
     */
    private var customMenuHandler: CustomContextMenuHandler? = null


    constructor(
        context: Context
    ) : this(context, null)

    constructor(
        context: Context, attrs: AttributeSet?
    ) : super(context, attrs) {
        // A unique id per instance; setFontMultiplier logs it.
        id = generateViewId()

        initSettings()

        // A blob URL belongs to the page that created it, so its bytes are read by script inside
        // the page (downloadBlob). Any other URL goes to DownloadsHelper with the values the
        // WebView supplied.
        setDownloadListener { url, userAgent, contentDisposition, mimetype, _ ->
            if (UrlUtils.isBlobUrl(url)) {
                downloadBlob(url, mimetype)
            } else {
                getDownloadHelper()?.download(url, userAgent, contentDisposition, mimetype)
            }
        }

        // Registers the shared JS bridge on this view; the script in downloadBlob reports its
        // result through BrowserBridge.
        BrowserJsBridge.getInstance().setAsJsInterfaceFor(this)

        // The value becomes the long-click result: true consumes the press; false lets default
        // handling go on.
        setOnLongClickListener {
            tryShowCustomContextMenu()
        }
        isNestedScrollingEnabled = true
    }

    fun setCustomMenuHandler(handler: CustomContextMenuHandler) {
        this.customMenuHandler = handler
    }

    private var enableSwipeRefreshCallback: ((Boolean) -> Unit)? = null

    /**
     * The request is ANDed with contentAllowsSwipeToRefresh, so a request for true while that flag
     * is false passes false. Nothing happens when no callback is set.
     */
    private fun enableSwipeRefresh(value: Boolean) {
        enableSwipeRefreshCallback?.invoke(value && contentAllowsSwipeToRefresh)
    }

    fun setEnableSwipeRefreshCallback(callback: (Boolean) -> Unit) {
        enableSwipeRefreshCallback = callback
    }

    fun removeEnableSwipeRefreshCallback() {
        enableSwipeRefreshCallback = null
    }

    /**
     * Desktop mode is not stored separately; it is read back from the current user-agent string.
     */
    fun isInDesktopMode(): Boolean {
        val userAgent = this.settings.userAgentString
        return UserAgentProvider.isDesktopUserAgent(userAgent)
    }

    /**
     * The user agent, overview mode and wide viewport change together, then reload fetches the
     * page again with the new agent. The block never suspends, so runBlocking just runs it at once
     * on the calling thread.
     */
    fun enableDesktopMode(state: Boolean) {
        runBlocking {
            with(settings) {
                userAgentString = UserAgentProvider.getUserAgent(state)
                loadWithOverviewMode = state
                useWideViewPort = state
            }
            reload()
        }
    }

    /**
     * Returns lastUrl when the WebView reports null or isAssetsUrl matches, so callers see the
     * address that was requested rather than the asset that is shown.
     */
    override fun getUrl(): String? {
        val url = super.getUrl()
        return if (url.isAssetsUrl() || url == null) lastUrl
        else url
    }

    override fun goBack() {
        // Cancels pending page-clearing jobs so they cannot blank the page being returned to.
        clearErrorLoaders()
        super.goBack()
    }

    private fun clearErrorLoaders() {
        getTimber().v("clearErrorLoaders()")
        errorPageLoaders.forEach {
            it.cancel()
        }
        errorPageLoaders.clear()
    }

    override fun reload() {
        getTimber().v("reload()")
        try {
            clearErrorLoaders()
            // This reads the overridden getUrl, so a null WebView URL still counts as non-null
            // here when lastUrl is set.
            if (url != null) {
                getTimber().v("reload() -- url=$url")
                super.reload()
            }
            else {
                lastUrl?.let {
                    getTimber().v("reload() -- lastUrl=$it")
                    loadUrl(it)
                } ?: run {
                    getTimber().v("reload() -- no url to reload, call super")
                    super.reload()
                }
            }
        }
        catch (e: Exception) {
            // Failures are logged, not rethrown, so a caller never sees an exception from reload.
            getTimber().e(e, "reload() -- Error reloading WebView")
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event leaves the previous coordinates in place for the context-menu lookups.
        event?.let {
            lastTouchX = event.x
            lastTouchY = event.y
        }
        return super.onTouchEvent(event)
    }

    /**
     * Maps WebView hit-test types to menu kinds. Types not listed, such as UNKNOWN_TYPE or
     * EDIT_TEXT_TYPE, give null, and then no custom menu is shown.
     */
    enum class CustomMenuType(private val hitTestResultType: Int) {
        LINK(HitTestResult.SRC_ANCHOR_TYPE),
        IMAGE_LINK(HitTestResult.SRC_IMAGE_ANCHOR_TYPE),
        LINK_EMAIL(HitTestResult.EMAIL_TYPE),
        LINK_PHONE(HitTestResult.PHONE_TYPE),
        LINK_GEO(HitTestResult.GEO_TYPE),
        IMAGE(HitTestResult.IMAGE_TYPE);

        companion object {
            /**
             * Linear scan over the six entries; the first match wins and null means unsupported.
             */
            fun getByHitTestResultType(hitTestResultType: Int): CustomMenuType? {
                @Suppress("LoopToCallChain")
                for (type in entries) {
                    if (type.hitTestResultType == hitTestResultType) {
                        return type
                    }
                }
                return null
            }
        }
    }

    /**
     * Each method returns whether it showed a menu; tryShowCustomContextMenu passes that back as
     * the long-click result.
     */
    interface CustomContextMenuHandler {
        fun showLinkMenu(url: String): Boolean

        fun showEmailLinkMenu(email: String): Boolean

        fun showPhoneMenu(phone: String): Boolean

        fun showGeoMenu(title: String?, location: String): Boolean

        fun showImageMenu(url: String, title: String): Boolean
    }

    private fun tryShowCustomContextMenu(): Boolean {
        customMenuHandler?.let { handler ->
            val hitTestResult = this.hitTestResult
            val type = hitTestResult.type
            // The hit-test extra holds the link URL, image src, email address, phone number or geo
            // location, depending on the type.
            val extra = hitTestResult.extra
            getTimber().v("tryShowContextMenu(), hit test result: type=$type, extra=$extra")
            val customMenuType = CustomMenuType.getByHitTestResultType(type)
            return if (customMenuType == null) {
                false
            } else {
                showCustomContextMenu(handler, customMenuType, extra)
            }
        }
        return false
    }

    private fun showCustomContextMenu(
        handler: CustomContextMenuHandler,
        type: CustomMenuType,
        extra: String?,
    ): Boolean {
        getTimber().v("showCustomContextMenu($type, $extra)")
        var isHandled = true
        when (type) {
            CustomMenuType.LINK ->
                isHandled = extra?.let {
                    handler.showLinkMenu(it)
                } ?: false

            // Here the extra is the image src, not the link target. The link target is read
            // through requestFocusNodeHref, and UrlUtils sorts mailto, tel and geo links into
            // their own menus.
            CustomMenuType.IMAGE_LINK -> {
                val href = getFocusNodeHref()
                isHandled = href.url?.let { url ->
                    when {
                        UrlUtils.isMailToUrl(url) -> {
                            handler.showEmailLinkMenu(UrlUtils.getEmailFromMailToUrl(url))
                        }

                        UrlUtils.isTelUrl(url) -> {
                            handler.showPhoneMenu(UrlUtils.getPhoneFromTelUrl(url))
                        }

                        UrlUtils.isGeoUrl(url) -> {
                            // The title arrives later, so the geo menu opens from the callback
                            // while this branch reports true at once.
                            getCurrentImageTitleOrAltText { title ->
                                handler.showGeoMenu(title, UrlUtils.getLocationFromGeoUrl(url))
                            }
                            true
                        }
                        else -> {
                            handler.showLinkMenu(url)
                        }
                    }
                } ?: false
            }

            CustomMenuType.LINK_EMAIL -> {
                isHandled =
                    extra?.let {
                        handler.showEmailLinkMenu(extra)
                    } ?: false
            }

            CustomMenuType.LINK_PHONE -> {
                isHandled =
                    extra?.let {
                        handler.showPhoneMenu(extra)
                    } ?: false
            }

            // The menu title is the inner text of the anchor under the last touch point; it may
            // arrive as null.
            CustomMenuType.LINK_GEO -> {
                isHandled =
                    extra?.let {
                        getTouchedLinkText { title ->
                            handler.showGeoMenu(title, extra)
                        }
                        true
                    } ?: false
            }

            CustomMenuType.IMAGE ->
                isHandled =
                    extra?.let {
                        // Uses the image title, or else the alt text; if neither is set the menu
                        // gets an empty string.
                        getCurrentImageTitleOrAltText { title ->
                            handler.showImageMenu(extra, title ?: "")
                        }
                        true
                    } ?: false
        }
        if (!isHandled) {
            getTimber().w("showCustomContextMenu() -- not shown!")
        }
        return isHandled
    }

    /**
     * Reads the url, title and src keys that requestFocusNodeHref writes into the message's data
     * bundle; a missing key gives null.
     */
    private data class HrefRequestResult(
        val url: String?, val title: String?, val src: String?,
    ) {
        companion object {
            fun fromMessage(message: Message): HrefRequestResult {
                val data = message.data
                return HrefRequestResult(
                    url = data.getString("url"),
                    title = data.getString("title"),
                    src = data.getString("src"),
                )
            }
        }
    }

    private fun getFocusNodeHref(): HrefRequestResult {
        // A new started HandlerThread gives the message a looper to target. The bundle is read
        // right after requestFocusNodeHref returns.
        val handlerThread = HandlerThread("HandlerThread")
        handlerThread.start()
        val msg = Handler(handlerThread.looper).obtainMessage()
        requestFocusNodeHref(msg)
        return HrefRequestResult.fromMessage(msg)
    }

    private fun setFontMultiplier(multiplier: Float) {
        getTimber().v("setFontMultiplier($multiplier) for $id")
        // Converts to a textZoom percentage and truncates: 1.25 gives 125 and 1.234 gives 123.
        val percent = (multiplier * 100f).toInt()
        settings.textZoom = percent
    }

    private fun initSettings() {
        val webSettings = settings
        // Clears the stored SSL error decisions, so no earlier choice to proceed carries over into
        // this view.
        clearSslPreferences()
        // A null stored value counts as false. updateSetting also requires BLOCK_JS to be false.
        webSettings.javaScriptEnabled = SITE_JAVASCRIPT.valueBlocking == true
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.databaseEnabled = true
        webSettings.setSupportZoom(true)
        webSettings.setSupportMultipleWindows(true)
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        // In compatibility mode some insecure subresources may still load on secure pages.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webSettings.loadWithOverviewMode = false
        webSettings.useWideViewPort = false
        // The later assignment wins, so overview mode ends up on and wide viewport stays off;
        // enableDesktopMode later sets both to one value.
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = true
        webSettings.allowContentAccess = true

        // Every view starts with the mobile user agent; enableDesktopMode switches it.
        webSettings.userAgentString = UserAgentProvider.getUserAgent(false)

        webSettings.mediaPlaybackRequiresUserGesture = false

        // A missing multiplier means 1f, which gives textZoom 100.
        setFontMultiplier(TEXT_SIZE_MULTIPLIER_SETTING.valueBlocking ?: 1f)

        webSettings.setGeolocationEnabled(SITE_LOCATION.valueBlocking == true)

        // Starts off here; updateSetting sets it from HTTPS_ALWAYS.
        webSettings.safeBrowsingEnabled = false

        checkDarkMode()
    }

    private fun checkDarkMode() {
        val webSettings = settings
        // Null counts as not dark, so light mode is applied.
        if (DARK_MODE.valueBlocking == true) {
            webSettings.enableDarkMode()
        } else {
            webSettings.enableLightMode()
        }
    }

    /**
     * Moves the view into the named WebView profile, which keeps its own cookies and storage. It
     * does nothing when MULTI_PROFILE is unsupported or inside the process runIfNotVpnProcess
     * excludes.
     */
    fun initIncognitoStorage() = runIfNotVpnProcess {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.MULTI_PROFILE)) {
            WebViewCompat.setProfile(this@BrowserWebView, "INCOGNITO")
        }
    }

    fun initDefaultStorage() = runIfNotVpnProcess {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.MULTI_PROFILE)) {
            WebViewCompat.setProfile(this@BrowserWebView, "DEFAULT")
        }
    }

    fun WebSettings.enableLightMode() {
        getTimber("wvtheme").v("enableLightMode()")
        // From API 32 (S_V2) the setting is algorithmic darkening; below that it is the older
        // force-dark setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            getTimber("wvtheme").v("enableLightMode() -- SDK_INT >= 32")
            if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                getTimber("wvtheme").v("enableLightMode() -- dark_alg")

                try {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(this, false)
                } catch (e: Exception) {
                    getTimber("wvtheme").e(
                        e,
                        "enableLightMode() -- FAILED to setAlgorithmicDarkeningAllowed()"
                    )
                }
            }
        } else {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                getTimber("wvtheme").v("enableLightMode() -- setForceDark")
                WebSettingsCompat.setForceDark(this, WebSettingsCompat.FORCE_DARK_OFF)
            }
        }
    }

    /**
     * Below API 32, force dark is combined with the web-theme-only strategy, so the page is
     * darkened only through its own dark theme and the WebView does not invert colours.
     */
    fun WebSettings.enableDarkMode() {
        getTimber("wvtheme").v("enableDarkMode()")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            getTimber("wvtheme").v("enableDarkMode() -- SDK_INT >= 32")
            if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                getTimber("wvtheme").v("enableDarkMode() -- dark_alg")
                try {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(this, true)
                } catch (e: Exception) {
                    getTimber("wvtheme").e(
                        e,
                        "enableDarkMode() -- FAILED to setAlgorithmicDarkeningAllowed()"
                    )
                }
            }
        } else {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                getTimber("wvtheme").v("enableDarkMode() -- setForceDark")
                WebSettingsCompat.setForceDark(this, WebSettingsCompat.FORCE_DARK_ON)
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                    getTimber("wvtheme").v("enableDarkMode() -- setForceDarkStrategy")
                    WebSettingsCompat.setForceDarkStrategy(
                        this, WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY
                    )
                }
            }
        }
    }

    /**
     * Re-applies the preferences while the view is in use. Dispatchers.Main.immediate runs at once
     * when the caller is already on the main thread. JavaScript stays on only if SITE_JAVASCRIPT
     * is true and BLOCK_JS is explicitly false, so a null BLOCK_JS also disables it.
     */
    fun updateSetting() = GlobalScope.launch(Dispatchers.Main.immediate) {
        checkDarkMode()

        setFontMultiplier(TEXT_SIZE_MULTIPLIER_SETTING.getValue() ?: 1f)

        settings.javaScriptEnabled = SITE_JAVASCRIPT.valueBlocking == true &&
                (BLOCK_JS.valueBlocking == false)

        settings.safeBrowsingEnabled = HTTPS_ALWAYS.valueBlocking == true

        // cookie settings are not applied in incognito mode
        if (INCOGNITO_MODE.getValue() == true) return@launch

        // The stored string must exactly match an Options_BlockCookies name, because valueOf
        // throws on anything else.
        BlockCookies_SETTING.getValue()?.let {
            when (Options_BlockCookies.valueOf(it)) {
                Options_BlockCookies.ALL -> {
                    // setAcceptCookie affects every WebView in the app, while the third-party
                    // setting applies only to this view.
                    CookieManager.getInstance().apply {
                        setAcceptCookie(false)
                        setAcceptThirdPartyCookies(this@BrowserWebView, false)
                    }
                }

                Options_BlockCookies.ONLY_INTERSITE -> {
                    CookieManager.getInstance().apply {
                        setAcceptCookie(true)
                        setAcceptThirdPartyCookies(this@BrowserWebView, false)
                    }
                }

                Options_BlockCookies.ALLOW_ALL -> {
                    CookieManager.getInstance().apply {
                        setAcceptCookie(true)
                        setAcceptThirdPartyCookies(this@BrowserWebView, true)
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        scope.launch(Dispatchers.Main.immediate) {
        }
    }

    /**
     * Takes the activity's maximum fling velocity, which GestureCustomListener scales against. The
     * listener tracks each drag and feeds every event to the gesture detector.
     */
    fun setScrollChangeListener(listener: BrowserActivity) {
        val maxFlingVelocity =
            ViewConfiguration.get(listener).scaledMaximumFlingVelocity.toFloat()
        val detector =
            GestureDetector(listener, GestureCustomListener(listener, maxFlingVelocity))
        setOnTouchListener { view, motionEvent ->
        if (view != null) {
            // Any touch moves focus here so later keyboard input reaches the page.
            if (!view.hasFocus())
                view.requestFocus()
            action = motionEvent.action
            y = motionEvent.y
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    // Swipe refresh stays off from the start of a gesture until onOverScrolled
                    // allows it again.
                    hasGestureFinished = false
                    enableSwipeRefresh(false)
                    touchStartY = y
                    listener.onTouchEvent(touchStartY, touchStartY, motionEvent)
                }
                MotionEvent.ACTION_UP -> {
                    hasGestureFinished = true
                    // Positive means the finger moved down. With 10 dp at 20 px, a drag from y 100
                    // to 150 gives 50; since 50 > 20 and scrollY 0 < 20, the nav is shown. A drag
                    // from 100 to 60 gives -40 < -20, which hides it.
                    val dragDeltaY = y - touchStartY
                    val scrollTop = view.scrollY

                    if (dragDeltaY > SCROLL_UP_THRESHOLD && scrollTop < SCROLL_UP_THRESHOLD) {
                        listener.showBottomNav()
                    } else if (dragDeltaY < -SCROLL_UP_THRESHOLD) {
                        listener.hideBottomNav()
                    }
                    touchStartY = 0f
                }
                MotionEvent.ACTION_MOVE -> {
                    // lastDeltaY is positive while the finger is above its start; onOverScrolled
                    // reads it to tell a pull-down from a push-up.
                    lastClampedTopY = touchStartY - y <= 0f
                    lastDeltaY = (touchStartY - y).toInt()
                }
                else -> {}
            }
            // The detector sees every action so that onFling can fire on release.
            detector.onTouchEvent(motionEvent)
        }
        // Returning false lets the WebView handle the touch itself, which runs onTouchEvent and
        // records the touch point.
        false
        }
    }

    private var lastDeltaY = 0

    private var lastClampedTopY = true

    private var hasGestureFinished: Boolean = true

    private var canSwipeToRefresh = true

    /**
     * Swipe refresh needs a vertical clamp at scrollY 0 while the finger is not moving up. A
     * normal scroll turns canSwipeToRefresh off, and only a top clamp after a finished gesture
     * turns it on again. So reaching the top mid-drag never refreshes; after the lift and a
     * settled fling, the next pull-down from the top does.
     */
    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        lastClampedTopY = clampedY && lastDeltaY <= 0
        if (!lastClampedTopY) canSwipeToRefresh = false
        if (lastClampedTopY && hasGestureFinished) canSwipeToRefresh = true
        enableSwipeRefresh(canSwipeToRefresh && clampedY && scrollY == 0 && lastDeltaY <= 0)
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }



    fun initWebViewClient(callback: BrowserWebClient.Callback, mainJsScript: String) {
        webViewClient = BrowserWebClient(callback, mainJsScript)
    }

    override fun loadUrl(url: String) {
        // Cancels pending page-clearing jobs so a new page is not blanked. Calls from execJS come
        // through here too, so a javascript: URL also becomes lastUrl.
        clearErrorLoaders()
        getTimber().v("loadUrl($url) -- lastUrl=$lastUrl")
        if (!url.isAssetsUrl()) lastUrl = url
        val timberKey = "${TAG}_load_url"
        try {
            getTimber(timberKey).d(url)
            super.loadUrl(url)
        }
        catch (e: Exception) {
            getTimber(timberKey).e(e, "FAILED! Exception during loadUrl()")
        }
    }

    /**
     * The data URL from the page is passed as the download URL with an empty user agent. The file
     * name is built from the blob URL and the MIME type.
     */
    internal fun onBlobDownloadResult(result: BrowserJsBridge.BlobDownloadResult) {
        getTimber().v("onBlobDownloadResult() -- url=${result.blobUrl}")
        when (result) {
            is BrowserJsBridge.BlobDownloadResult.Success -> {
                getTimber().v("onBlobDownloadResult() -- Success, mimeType: ${result.mimeType}, size: ${result.dataUrl.length}")
                val fileName = DownloadsHelper.getFileName(result.blobUrl, result.mimeType)
                getTimber().v("onBlobDownloadResult() -- file name: $fileName")
                getDownloadHelper()?.download(result.dataUrl, "", null, fileName, result.mimeType)
            }
            is BrowserJsBridge.BlobDownloadResult.Error -> {
                getTimber().e("onBlobDownloadResult() -- Error: ${result.blobUrl}, error: ${result.error}")
            }
        }
    }

    /**
     * Prefers the hosting activity and falls back to the app's current BrowserActivity. It builds
     * a new helper on each call and returns null, with a log entry, when neither exists.
     */
    private fun getDownloadHelper() =
        (context as? AppCompatActivity ?: (BaseApplication.activityCtx as? BrowserActivity))
            ?.run {
                DownloadsHelper(this)
            }
            ?: run {
                getTimber().e("Could not find Activity from context to download file")
                null
            }


    /**
     * Jobs started by clearPageContentOnError; loadUrl, reload and goBack cancel and drop them.
     */
    private val errorPageLoaders: MutableList<Job> = mutableListOf()

    /**
     * 15 clearing passes with 1 ms between them, so the repeated clears last only a few
     * milliseconds after the first.
     */
    private val loadTimes = 15

    private val loadBreak = 1L

    /**
     * The page is cleared once at once, then again in a job. The job runs on IO, but each clear
     * switches to Main because evaluateJavascript must run on the UI thread.
     */
    fun clearPageContentOnError(error: BrowserWebError) {
        getTimber().v("clearPageContentOnError() -- error #${error.errorCode}: ${error.description}")
        if (!isCommitVisible) {
            evaluateJavascript("document.documentElement.innerHTML = '';", null)

            // Keeps clearing the page for a short while so content rendered afterwards is removed too
            errorPageLoaders += scope.launch(Dispatchers.IO) {
                repeat(loadTimes) {
                    withContext(Dispatchers.Main) {
                        evaluateJavascript("document.documentElement.innerHTML = '';", null)
                    }
                    delay(loadBreak)
                }
            }
        }
    }

    fun setFormListener() {
        // Runs through a javascript: URL, so no result comes back.
        execJS("setFormSubmitListener();")
    }

    // Escapes a value for use inside a single-quoted JS string literal
    private fun String.jsEscaped() =
        replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")

    /**
     * A null entity or field becomes an empty string, and all four values are escaped before they
     * go into the page's insertAuthFields call.
     */
    fun insertAuthFields(
        login: JsInputFieldEntity?,
        password: JsInputFieldEntity?,
    ) {
        evaluateJavascript("""insertAuthFields('${(login?.data ?: "").jsEscaped()}', '${(login?.id
            ?: "").jsEscaped()}', '${(password?.data ?: "").jsEscaped()}', '${(password?.id ?: "").jsEscaped()}');""", null)
    }

    fun focusAuthLoginField(loginId: String?) {
        evaluateJavascript("""focusAuthLoginField('${(loginId ?: "").jsEscaped()}');""") {
            // The result is JSON, so a JavaScript true arrives as the string true. The keyboard
            // then opens 100 ms later.
            if (it == "true") postDelayed({ showKeyboard() }, 100)
        }
    }

    fun authSuggestDismissed() {
        evaluateJavascript("""authSuggestDismissed();""", null)
    }

    /**
     * Only the start of the fetch is reported here. The data URL or the error comes back later
     * through the bridge to onBlobDownloadResult. The given MIME type is used when the blob has no
     * type.
     */
    private fun downloadBlob(url: String, mimeType: String) {
        getTimber().v("downloadBlob() -- blobUrl: $url [$mimeType]")
        evalJs(
            """
                const blobUrl = '${url.jsEscaped()}';
                fetch(blobUrl)
                    .then(response => response.blob())
                    .then(blob => {
                        const reader = new FileReader();
                        reader.onload = function() {
                            const mimeType = blob.type || '${mimeType.jsEscaped()}';
                            BrowserBridge.onBlobDownloadSuccess(blobUrl, reader.result, mimeType);
                        };
                        reader.readAsDataURL(blob);
                    })
                    .catch(err => BrowserBridge.onBlobDownloadError(blobUrl, 'Blob download failed: ' + err));
                return true;
            """.trimIndent()
        ) { result ->
            if (result == "true") {
                getTimber().v("downloadBlob() -- Blob download initiated successfully")
            } else {
                getTimber().e("downloadBlob() -- Failed to initiate blob download, result: $result")
            }
        }
    }

    private fun getCurrentImageTitleOrAltText(onResult: (String?) -> Unit) {
        val attributes = listOf("title", "alt")
        // Title is checked before alt and blank values are skipped; for example title "" and alt
        // "Logo" give "Logo".
        getTouchedElementAttributes("img", attributes) { values ->
            var text: String? = null
            if (values != null) {
                for (attribute in attributes) {
                    val value = values[attribute]
                    if (value != null && value.isNotBlank()) {
                        text = value
                        break
                    }
                }
            }
            getTimber().d("getCurrentImageTitleOrAltText() --> $text")
            onResult(text)
        }
    }


    private fun getTouchedElementAttributes(
        tagName: String,
        attributes: List<String>,
        onResult: (Map<String, String>?) -> Unit
    ) {
        val webViewX = lastTouchX
        val webViewY = lastTouchY
        if (webViewX != null && webViewY != null) {
            getElementAtPointAttributes(webViewX, webViewY, tagName, attributes, onResult)
        } else {
            onResult(null)
        }
    }

    /**
     * Builds a JS array literal such as ["title", "alt"], then returns the element's non-empty
     * attributes as a JSON string. evaluateJavascript encodes that string again, so the outer
     * quotes are removed and escaped quotes restored before parsing.
     */
    private fun getElementAtPointAttributes(
        webViewX: Float,
        webViewY: Float,
        tagName: String,
        attributes: List<String>,
        onResult: (Map<String, String>?) -> Unit
    ) {
        val attributesJoined =
            attributes.joinToString(
                separator = ", ",
                prefix = "[",
                postfix = "]",
                transform = { "\"$it\"" }
            )
        val jsGetElementAtPoint = jsGetTouchedElement(webViewX, webViewY)
        val tag = tagName.lowercase()

        evalJs(
            """
            var element = $jsGetElementAtPoint;
            if (element && element.tagName.toLowerCase() === "$tag") {
                var attrs = $attributesJoined;
                var res = {};
                for (var i = 0; i < attrs.length; i++) {
                    var attr = attrs[i];
                    var value = element.getAttribute(attr);
                    if (value) {
                        res[attr] = value;
                    }
                }
                return JSON.stringify(res);
            } else {
                return null;
            }
            """.trimIndent()
        ) { result ->
            val elementAttributes = if (result == null) {
                // Null means no element, a different tag, or a script exception (evalJs maps that
                // to null).
                null
            } else {
                val json = result.removeSurrounding("\"").replace("\\\"", "\"")
                try {
                    val jsonObject = JSONObject(json)
                    // Only string values are kept; any other JSON type is dropped.
                    jsonObject.keys().asSequence()
                        .mapNotNull { key -> (jsonObject[key] as? String)?.let { value -> key to value } }
                        .toMap()
                } catch (e: Throwable) {
                    getTimber().e(e, "getElementAttributeAtPoint() -- Error parsing JSON. Result: $result")
                    null
                }
            }
            onResult(elementAttributes)
        }
    }

    private fun getTouchedLinkText(onResult: (String?) -> Unit) {
        val webViewX = lastTouchX
        val webViewY = lastTouchY
        if (webViewX != null && webViewY != null) {
            getElementAtPointText(webViewX, webViewY, "a", onResult)
        } else {
            onResult(null)
        }
    }

    /**
     * The inner text arrives JSON-quoted; only the outer quotes are removed, and other escapes
     * stay in the string.
     */
    private fun getElementAtPointText(
        webViewX: Float,
        webViewY: Float,
        tagName: String,
        onResult: (String?) -> Unit
    ) {
        val jsGetElementAtPoint = jsGetTouchedElement(webViewX, webViewY)
        val tag = tagName.lowercase()
        evalJs(
            """
            var element = $jsGetElementAtPoint;
            if (element && element.tagName.toLowerCase() === "$tag") {
                return element.innerText;
            } else {
                return null;
            }
            """.trimIndent()
        ) { result ->
            onResult(result?.removeSurrounding("\""))
        }
    }

    // Maps WebView touch coordinates to the page element under them
    private fun jsGetTouchedElement(webViewX: Float, webViewY: Float) =
        """
            (function() {
                var webViewX = $webViewX;
                var webViewY = $webViewY;
            
                var scale = window.devicePixelRatio * window.visualViewport.scale;
            
                var viewportX = webViewX / scale + window.visualViewport.offsetLeft;
                var viewportY = webViewY / scale + window.visualViewport.offsetTop;
            
                return document.elementFromPoint(viewportX, viewportY);
            })()
        """.trimIndent()

    // Runs the code inside a function; a thrown exception is returned with JS_EXCEPTION_PREFIX
    private fun evalJs(
        code: String,
        result: (String?) -> Unit
    ) {
        // Wrapping the code in a function lets it use a top-level return. A caught exception
        // becomes a string that starts with JS_EXCEPTION_PREFIX.
        val wrapper =
            "(function() {\ntry { \n$code\n} catch (e) { return \"$JS_EXCEPTION_PREFIX\" + e; }\n})();"
        evaluateJavascript(
            wrapper,
        ) { s ->
            if (s == "null") {
                // Both null and undefined from the script reach this callback as the text null.
                result(null)
            } else if (s.removePrefix("\"").startsWith(JS_EXCEPTION_PREFIX)) {
                val error = s.removeSurrounding("\"").removePrefix(JS_EXCEPTION_PREFIX)
                getTimber().e("evalJs() FAILED -- $error")
                result(null)
            } else {
                result(s)
            }
        }
    }

    private fun execJS(requiredCode: String) =
        loadUrl(JS_ROUTE + requiredCode)

    /**
     * Adds the PrivacyBrowser_ prefix to the name and loads it as a javascript: URL.
     */
    private fun execJsMethod(name: String) = loadUrl(JS_ROUTE + "PrivacyBrowser_" + name)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun renderPreview(canvas: Canvas) {
        // Save the scroll bar states so they can be restored after drawing the preview
        val verticalScrollbarEnabled = isVerticalScrollBarEnabled
        val horizontalScrollbarEnabled = isHorizontalScrollBarEnabled
        // View.draw paints content at its scrolled position, so a shift by -scrollY brings the
        // visible part to the canvas top; with scrollY 800, page row 800 lands at y 0.
        canvas.translate(0f, -scrollY.toFloat())

        // Disable the scroll bars
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        draw(canvas)

        // Restore the scroll bars
        isVerticalScrollBarEnabled = verticalScrollbarEnabled
        isHorizontalScrollBarEnabled = horizontalScrollbarEnabled
    }

    /**
     * Reads an asset line by line; readLine drops line breaks, so the lines are joined with no
     * separator. After an IOException it returns whatever was read, possibly an empty string.
     */
    private fun getStringFromHtmlFile(context: Context, filename: String): String {
        val str = StringBuilder()
        val assets = context.assets
        try {
            val stream = assets.open(filename)
            val reader = BufferedReader(InputStreamReader(stream))
            while (true) {
                val s = reader.readLine() ?: break
                str.append(s)
            }
            stream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return str.toString()
    }

    class GestureCustomListener(
        val activity: BrowserActivity,
        private val maxVelocity: Float
    ) : GestureDetector.SimpleOnGestureListener() {

        override fun onFling(
            e1: MotionEvent?, e2: MotionEvent,
            velocityX: Float, velocityY: Float
        ): Boolean {
            // Vertical fling speed as a percentage of the maximum. With a maximum of 8000 px/s,
            // -1000 gives -12 and hides the nav, 1500 gives 18 and shows it, and anything from -10
            // to 15 does nothing.
            val velocityPercent = (100 * velocityY / maxVelocity).toInt()
            if (velocityPercent < -10) activity.hideBottomNav()
            else if (velocityPercent > 15) activity.showBottomNav()
            return super.onFling(e1, e2, velocityX, velocityY)
        }
    }
}
