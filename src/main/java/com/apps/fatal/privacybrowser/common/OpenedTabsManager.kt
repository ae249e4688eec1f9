/*
 * Coordinates the browser's open tabs: it forwards tab records and groups to OpenedTabsRepository,
 * and drives the tab fragments hosted by a bound TabContainerFragment, their saved WebView
 * sessions and their preview images. Fragment operations need bindTabContainerFragment first;
 * until then, or when no container is found, they do nothing or return null or false. Saving a tab
 * writes the record, then the session off the main thread, then trims live tab fragments to a
 * limit, while closing a tab removes preview, session, record and fragment in that order. Exit and
 * burn paths wipe tabs, cookies, web storage, previews and sessions in different combinations.
 */
package com.apps.fatal.privacybrowser.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebStorage
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.webkit.Profile
import androidx.webkit.WebViewFeature
import androidx.webkit.internal.ProfileStoreImpl
import com.apps.fatal.app_domain.repositories.OpenedTabsRepository
import com.apps.fatal.app_domain.repositories.TabsRepository
import com.apps.fatal.app_domain.repositories.entities.OpenedTabEntity
import com.apps.fatal.common_domain.BaseApplication
import com.apps.fatal.common_domain.ClipboardUtil
import com.apps.fatal.common_domain.Options_ClearOnExit
import com.apps.fatal.common_domain.adBlockCounter
import com.apps.fatal.common_domain.error_reporting.ErrorReport
import com.apps.fatal.common_domain.runIfNotVpnProcess
import com.apps.fatal.common_domain.showToast
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.BrowserActivity
import com.apps.fatal.common_ui.browser_view.BrowserWebView
import com.apps.fatal.common_ui.browser_view.PreviewRenderer
import com.apps.fatal.common_ui.data.UsersRequestInput
import com.apps.fatal.common_ui.snackbar.showDoneSnackbarGlobal
import com.apps.fatal.app_domain.common.JetUrl
import com.apps.fatal.data.models.url.toUrl
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.Tab
import com.apps.fatal.privacybrowser.common.preview_tools.BrowserPreviews
import com.apps.fatal.privacybrowser.common.webview_session_storage.WebViewSessionInMemoryStorage
import com.apps.fatal.privacybrowser.common.webview_session_storage.WebViewSessionStorage
import com.apps.fatal.privacybrowser.ui.fragments.TabFragment
import com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers.TabContainerFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.apps.fatal.common_domain.INCOGNITO_MODE
import com.apps.fatal.app_domain.repositories.entities.OpenedTabType
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber
import kotlin.math.roundToInt

/**
 * Crops from the top-left corner to width/height = aspectRatio. A 1080x1920 bitmap at 0.75 becomes
 * 1080x1440; a 1920x1080 one becomes 810x1080; a 1000x1000 one at 1.5 falls through to 1000x667.
 */
fun Bitmap.getCutSnapPreview(context: Context, aspectRatio: Float): Bitmap {
    var cutPreview: Bitmap? = null
    if (width < height && (width / aspectRatio).roundToInt() <= height) {
        cutPreview = Bitmap.createBitmap(this, 0, 0, width, (width / aspectRatio).roundToInt())
    } else {
        // Reached for landscape or square bitmaps, or portrait ones too short for full width;
        // keeps full height and narrows the width.
        if (height * aspectRatio < width) {
            cutPreview = Bitmap.createBitmap(
                this, 0, 0, (height * aspectRatio).toInt(), height
            )
        }
        // Covers the case where height*aspectRatio is not below width; full width is kept, and the
        // computed height then stays within the bitmap for a positive ratio.
        if (cutPreview == null)
            cutPreview = Bitmap.createBitmap(this, 0, 0, width, (width / aspectRatio).roundToInt())
    }
    return cutPreview!!
}

typealias Tid = String

class OpenedTabsManager(
    private val openedTabsRepository: OpenedTabsRepository,
) {
    companion object {
        /**
         * Upper limit on live TabFragment instances before removeExtraActiveTabs drops the least
         * recently active one.
         */
        private const val MAX_ACTIVE_TABS = 30
    }

    /**
     * Null until bindTabContainerFragment finds the container; every fragment call below goes
     * through ?. and does nothing while it is null.
     */
    private var tabContainerFragment: TabContainerFragment? = null

    /**
     * The SupervisorJob keeps one failing launched job from cancelling the others in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    val tabsCountFlow: StateFlow<Int>
        get() = openedTabsRepository.getTabsCountFlow()

    private val context: Context
        get() = BaseApplication.appContext

    val webViewSessions: WebViewSessionStorage by lazy {
        WebViewSessionInMemoryStorage()
    }

    val browserPreviews: BrowserPreviews by lazy {
        BrowserPreviews(context)
    }

    private val webSecurityInspector = WebSecurityInspector(scope)

    private val wm: WindowManager =
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    private val display = wm.defaultDisplay

    /**
     * Display size read once at construction; used by updateTabPreview only when no activity is
     * given.
     */
    private val w = display.width

    private val h = display.height

    /**
     * Carries the tid of each saved preview. With no replay or buffer, emit waits for all current
     * collectors, and a value emitted with no collector is lost.
     */
    val previewUpdateFlow = MutableSharedFlow<String>()

    /**
     * Starting at construction time means the first trim pass also waits out the 3000 ms window.
     */
    private var lastTimeClearExtra: Long = TIME_NOW

    init {
        // INCOGNITO_MODE (read by the search engine choice, the home page and the cookie settings)
        // follows the current group.
        scope.launch { getCurrentGroupFlow().collect { INCOGNITO_MODE.edit(it == OpenedTabType.INCOGNITO.code) } }
    }

    /**
     * Returns the view only while a current tab entity exists, so a leftover view is hidden from
     * callers once the current tab becomes null.
     */
    fun getCurrentTabBrowserView(): BrowserWebView? {
        return tabContainerFragment?.getCurrentBrowserView()?.takeIf {
            getCurrentTabLiveData().value != null
        }
    }

    fun getCurrentUrl(): JetUrl? {
        return getCurrentTabLiveData().value?.url
    }

    /**
     * Runs at most once per process: the static flag is set before clearing, so a failed attempt
     * is not retried. Only the INCOGNITO profile is cleared, and only when WebView supports
     * multiple profiles.
     */
    fun clearIncognitoStorageIfNeeded() =
        runIfNotVpnProcess {
            if (!BaseApplication.isIncognitoStorageCleared) {
                BaseApplication.isIncognitoStorageCleared = true
                try {
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.MULTI_PROFILE)) {
                        val profile =
                            getWebViewStorageProfile(BrowserWebView.StorageProfile.INCOGNITO)
                        profile?.let {
                            it.webStorage?.deleteAllData()
                            it.cookieManager?.removeAllCookies(null)
                            it.cookieManager?.removeSessionCookies(null)
                        }
                    }
                } catch (e: java.lang.Exception) {
                    Timber.tag("ClearWebViewIncognitoStorage").w(e)
                }

            }
        }


    /**
     * Looks a profile up by the enum constant's name; returns null without multi-profile support.
     */
    private fun getWebViewStorageProfile(profile: BrowserWebView.StorageProfile): Profile? {
        return runIfNotVpnProcess {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.MULTI_PROFILE)) {
                return@runIfNotVpnProcess ProfileStoreImpl.getInstance().getProfile(profile.name)
            } else {
                return@runIfNotVpnProcess null
            }
        }
    }

    /**
     * Rebinds on each call; when no fragment has the home tag, or it has another type, the field
     * becomes null and later fragment calls do nothing.
     */
    fun bindTabContainerFragment(fm: FragmentManager) {
        tabContainerFragment =
            fm.fragments.firstOrNull { it.tag == Tab.HOME.tag } as? TabContainerFragment
    }

    /**
     * True when any child TabFragment is not hidden; false when no container is bound.
     */
    fun isAnyTabVisibleNow(): Boolean {
        return tabContainerFragment?.childFragmentManager?.fragments?.any { !it.isHidden && it is TabFragment }
            ?: false
    }

    suspend fun loadTabs(intent: Intent) {
        openedTabsRepository.loadTabs(intent)
    }

    fun isDefaultGroupNow(): Boolean {
        return openedTabsRepository.isDefaultGroupNow()
    }

    fun isIncognitoGroupNow(): Boolean {
        return openedTabsRepository.isIncognitoGroupNow()
    }

    fun isTabPrivate(tid: Tid): Boolean {
        return openedTabsRepository.isTabPrivate(tid)
    }

    fun isHomeTab(tid: Tid): Boolean {
        return openedTabsRepository.isHomeTab(tid)
    }

    fun isHasPrivateTabs(): Boolean {
        return openedTabsRepository.isHasPrivateTabs()
    }

    fun getInitialUrl(): JetUrl? {
        return openedTabsRepository.getInitialUrl()
    }

    fun getTabsFilteredByGroup(): List<OpenedTabEntity> {
        return openedTabsRepository.getTabsFilteredByGroup()
    }

    fun getTabsFilteredByGroup(groupId: Int): List<OpenedTabEntity> {
        return openedTabsRepository.getTabsFilteredByGroup(groupId)
    }

    fun getAllTabs(): List<OpenedTabEntity> {
        return openedTabsRepository.getAllTabs()
    }

    fun getTabByTid(tid: Tid): OpenedTabEntity? {
        return openedTabsRepository.getTabByTid(tid)
    }

    /**
     * Closes every tab one by one, then clears counters, previews, sessions and default-profile
     * cookies, and finally opens a fresh home tab so one tab remains. Any exception is logged and
     * skips the remaining steps, including the new home tab.
     */
    fun burn() {
        try {
            getAllTabs().forEach {
                closeTab(it.id)
            }
            adBlockCounter.edit(0)
            browserPreviews.clearThumbnails()
            webViewSessions.deleteAllSessions()

            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().removeSessionCookies(null)
            newHomeTab()
        } catch (e: Exception) {
            Log.e("BurnException", null, e)
        }
    }

    /**
     * The tab-deleting branches block the calling thread until the repository finishes; options
     * not listed here do nothing.
     */
    fun actionOnExit(action: Options_ClearOnExit, tabsRepository: TabsRepository) {
        when (action) {
            Options_ClearOnExit.ALL_TABS -> {
                runBlocking {
                    openedTabsRepository.deleteAll()
                }
            }
            Options_ClearOnExit.TABS_EXCEPT_BOOKMARKS -> {
                runBlocking {
                    // At start nothing is loaded yet, so the stored tabs are read.
                    openedTabsRepository.getSavedTabs()
                        .filter {
                            // Tabs whose URL does not parse are kept, and so are bookmarked ones.
                            tabsRepository.getBookmarkByUrl(it.url?.toUrl() ?: return@filter false) == null
                        }.forEach { openedTabsRepository.deleteTab(it.id) }
                }
            }
            // Keeps all tabs and clears browsing data only: counter, previews, sessions, web
            // storage and cookies.
            Options_ClearOnExit.DATA -> {
                adBlockCounter.edit(0)
                browserPreviews.clearThumbnails()
                webViewSessions.deleteAllSessions()
                WebStorage.getInstance().deleteAllData()
                CookieManager.getInstance().removeAllCookie()
                CookieManager.getInstance().removeSessionCookies(null)
            }
            // Combines both wipes and also calls tabsRepository.nukeAll, all inside one blocking
            // call.
            Options_ClearOnExit.ALL_TABS_AND_DATA -> {
                runBlocking {
                    WebStorage.getInstance().deleteAllData()
                    openedTabsRepository.deleteAll()
                    adBlockCounter.edit(0)
                    browserPreviews.clearThumbnails()
                    webViewSessions.deleteAllSessions()
                    CookieManager.getInstance().removeAllCookie()
                    CookieManager.getInstance().removeSessionCookies(null)
                    tabsRepository.nukeAll()
                }
            }
            else -> { }
        }
    }

    /**
     * Deletes thumbnail and session before the record, then removes the tab's fragment if one is
     * alive; without a fragment the transaction is empty.
     */
    fun closeTab(tid: Tid) {
        browserPreviews.deleteThumbnail(tid)
        webViewSessions.deleteSession(tid)
        openedTabsRepository.closeTab(tid)
        removeTabs(listOfNotNull(getTabFragmentByTid(tid)))
    }

    /**
     * Each tid gets its own closeTab, so each one commits its own fragment transaction.
     */
    fun closeMultipleTabs(tids: List<Tid>) {
        tids.forEach(::closeTab)
    }

    fun getCurrentTabLiveData(): LiveData<OpenedTabEntity?> {
        return openedTabsRepository.getCurrentTabLiveData()
    }

    /**
     * Returns silently when there is no current URL or it does not convert; feedback is a snackbar
     * for activities and a toast for any other context.
     */
    fun copyUrlToClipboard(ctx: Context, showMessage: Boolean = true) {
        (getCurrentUrl() ?: return).toUrl()?.let {
            ClipboardUtil.copyURL(ctx, it)
            if (showMessage) {
                val msg = string(R.string.link_copied)
                when (ctx) {
                    is BrowserActivity -> {
                        ctx.showDoneSnackbar(msg)
                    }
                    is Activity -> {
                        ctx.showDoneSnackbarGlobal(msg)
                    }
                    else -> {
                        Timber.e("Unsupported context type. Fallback to toast")
                        showToast(msg)
                    }
                }
            }
        }
    }

    /**
     * When the requested tab is already current, the container is asked to show it in case it is
     * hidden; the repository call runs in every case, including a null id.
     */
    fun changeCurrentTab(id: Tid?) {
        if (id != null && getCurrentTabLiveData().value?.id == id) {
            tabContainerFragment?.showCurrentTabIfHidden()
        }
        openedTabsRepository.changeCurrentTab(id)
    }

    fun changeCurrentGroup(code: Int) {
        openedTabsRepository.changeCurrentGroup(code)
    }

    fun getCurrentGroupFlow(): StateFlow<Int> {
        return openedTabsRepository.getCurrentGroupFlow()
    }

    /**
     * All home tabs share the key "00-home", so any home tab reports the time of the one shared
     * home preview.
     */
    fun lastTimePreviewUpdated(tid: Tid): Long {
        return browserPreviews.lastTimePreviewUpdated(
            tid = tid.takeIf { !isHomeTab(it) } ?: "00-home"
        )
    }

    /**
     * Renders a full-screen ARGB_8888 bitmap (e.g. 1080x2400 uses 1080*2400*4 = 10,368,000 bytes)
     * and saves it as this tab's thumbnail or as the shared home preview. The save callback emits
     * to previewUpdateFlow; any Throwable is logged and returned as a failure.
     */
    fun updateTabPreview(
        activity: Activity?,
        tid: Tid,
        renderer: PreviewRenderer,
    ): Result<Any?> =
        runCatching {
            val metrics: DisplayMetrics = DisplayMetrics().also {
                activity?.windowManager?.defaultDisplay?.getMetrics(it)
            }
            // Metrics stay zero if the activity has no window manager, and a zero size makes
            // createBitmap throw, which ends in the failure result.
            val w =  if (activity == null) w else metrics.widthPixels
            val h = if (activity == null) h else metrics.heightPixels
            val b =
                Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val c = Canvas(b)
            renderer.renderPreview(c)
            Log.d("BrowserPreviews", "saving preview for $tid with width: $w")
            if (!isHomeTab(tid)) {
                browserPreviews.saveThumbnail(tid, b) { previewUpdateFlow.emit(it) }
            } else {
                browserPreviews.saveHomePreview(b) { previewUpdateFlow.emit(tid) }
            }
        }.onFailure {
            Timber.tag("updateTabPreview").e(it)
        }

    fun saveTab(tid: String, url: String?, browserWebView: BrowserWebView?, prevTid: Tid? = null) {
        // Main.immediate runs the record save at once when already on the main thread; the session
        // is then written on IO, and trimming runs back on main after both finish, so it sees the
        // updated lastActiveAt.
        scope.launch(context = Dispatchers.Main.immediate) {
            openedTabsRepository.saveTab(tid, url, browserWebView?.title, prevTid)
            withContext(Dispatchers.IO) {
                Timber.v("saving session for $tid-$url")
                webViewSessions.saveSession(webView = browserWebView, tid)
            }
            removeExtraActiveTabs()
        }
    }

    fun createTab(url: String?, prevTid: Tid?): OpenedTabEntity? {
        return openedTabsRepository.createTab(url, prevTid)
    }

    fun createPrivateTab(url: String?, prevTid: Tid?): OpenedTabEntity? {
        return openedTabsRepository.createPrivateTab(url, prevTid)
    }

    fun newHomeTab(): OpenedTabEntity {
        return openedTabsRepository.newHomeTab()
    }

    fun newPrivateTab(): OpenedTabEntity {
        return openedTabsRepository.newPrivateTab()
    }

    /**
     * Saves the tabs one after another in list order.
     */
    suspend fun moveTabsToGroup(tids: List<Tid>, groupId: Int) {
        tids.forEach {
            openedTabsRepository.saveTabGroup(tid = it, groupId = groupId)
        }
    }

    fun openTab(activity: BrowserActivity, url: JetUrl, title: String? = null) {
        openedTabsRepository.openTab(activity, url.toUrl(), title)
    }

    fun openTabByTid(tid: Tid) {
        tabContainerFragment?.showTabWithTid(tid)
    }

    fun saveTabCurrentStateWithPagePreview() = tabContainerFragment?.saveTabCurrentStateWithPagePreview()

    fun hideCurrentTab() = tabContainerFragment?.hideCurrentTab()

    fun showCurrentTabIfHidden() = tabContainerFragment?.showCurrentTabIfHidden()

    /**
     * When tid names a tab that is not current, or no container is bound, only the tab switch
     * happens and the request r is not delivered.
     */
    fun onRequestToCurrentTab(
        r: UsersRequestInput,
        tid: Tid? = null,
        isRedirect: Boolean = false,
        isAuto: Boolean = false
    ) {
        if (tid != null && tabContainerFragment?.isCurrent(tid) != true) {
            changeCurrentTab(tid)
        } else tabContainerFragment?.onRequestToCurrentTab(r, isRedirect, isAuto)
    }

    fun currentTabScreenState() = tabContainerFragment?.currentTabScreenState()

    // At most once per 3 seconds: when more than MAX_ACTIVE_TABS tab fragments are alive,
    // drops the one whose tab was active longest ago.
    private fun removeExtraActiveTabs(): Result<Unit> {
        return runCatching {
            // Logs and skips the trim when the container is missing, detached, being removed or
            // has no activity.
            if (tabContainerFragment == null || !tabContainerFragment!!.isAdded || tabContainerFragment!!.isRemoving || tabContainerFragment!!.activity == null) {
                Timber.e(ErrorReport("removeExtraActiveTabs() -- Illegal tabContainerFragment state. tabContainerFragment=$tabContainerFragment, activity=${tabContainerFragment?.activity}, isAdded=${tabContainerFragment?.isAdded}, isRemoving=${tabContainerFragment?.isRemoving}"))
                return@runCatching
            }

            // The timestamp moves forward only when a trim pass actually runs.
            if (TIME_NOW - lastTimeClearExtra <= 3000L) {
                return@runCatching
            }
            lastTimeClearExtra = TIME_NOW

            val allTabs = getAllTabs()
            val fragments =
                tabContainerFragment!!.childFragmentManager.fragments
            val tabFragments = fragments.filterIsInstance<TabFragment>()
            if (tabFragments.size > MAX_ACTIVE_TABS) {
                // Ranks all child fragments, not only TabFragments, by their tab's lastActiveAt; a
                // fragment with no matching tab gets Long.MAX_VALUE and is chosen last.
                val leastRecentlyActive = fragments.minBy {
                    allTabs.firstOrNull { tabEntity ->
                        tabEntity.id == it.tag
                    }?.lastActiveAt ?: Long.MAX_VALUE
                }

                // At most one fragment is removed per pass, and nothing is removed if the
                // oldest-ranked fragment is not a TabFragment; e.g. 33 live tab fragments need
                // three passes at least 3000 ms apart to reach 30.
                listOfNotNull(leastRecentlyActive as? TabFragment)
                    .takeIf(List<*>::isNotEmpty)?.let(::removeTabs)
            }
        }.onFailure {
            Timber.e(it, "Error while removing extra tabs")
        }
    }

    /**
     * A tab fragment's tag is its tid, which is how fragments are matched to tab records.
     */
    private fun getTabFragmentByTid(tid: Tid): TabFragment? {
        val fragment =
            tabContainerFragment?.childFragmentManager?.fragments?.firstOrNull { it.tag == tid }
                ?: return null
        return fragment as? TabFragment
    }

    /**
     * Removes all given fragments in one transaction, committed synchronously; state loss is
     * allowed so this works after the activity has saved its state, and it does nothing when
     * unbound.
     */
    private fun removeTabs(nonNullTabFragments: List<TabFragment>) {
        tabContainerFragment?.childFragmentManager?.beginTransaction().apply {
            nonNullTabFragments.forEach { this?.remove(it) }
        }?.commitNowAllowingStateLoss()
    }

    fun goPrevTab(tid: String?, ifExists: () -> Unit): Boolean {
        return openedTabsRepository.goPrevTab(tid, ifExists)
    }

    /**
     * Reads the current URL once, at the time of the call.
     */
    fun getCurrentConnectionSecurityFlow(): StateFlow<SecureConnectionState?> {
        return webSecurityInspector.getConnectionSecurityStateFlow(getCurrentUrl())
    }

    fun updateCurrentTabSslInfo() {
        webSecurityInspector.updateSslCertInfoFromUrl(getCurrentUrl())
    }

    fun notifySslError(url: JetUrl) {
        webSecurityInspector.notifySslError(url)
    }
}
