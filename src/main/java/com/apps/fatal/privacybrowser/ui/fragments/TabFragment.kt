/*
 * Shows a single browser tab in one of three modes: idle, a home page built from HomeTabData, or a
 * page in a BrowserWebView, with load errors shown as screens while the tab stays in browser
 * state. A state observer collects the view model's screenStateFlow and routes each state to
 * showIdle, showHomeTab, showError or showBrowser. Web client callbacks send load starts, finishes
 * and errors back to the view model and save the tab through OpenedTabsManager. The home page, VPN
 * card and error screens are inflated on first use from ViewStubs through LazyView. The tab id
 * must come from the fragment arguments, which onActivityCreated reads before it starts the
 * observer and sets up the tab.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewStub
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.common_domain.StyledTextUtil
import com.apps.fatal.common_domain.color
import com.apps.fatal.common_domain.drawable
import com.apps.fatal.common_domain.durationApproximateRepresentation
import com.apps.fatal.common_domain.error_reporting.ErrorReport
import com.apps.fatal.common_domain.fileSizeRepresentationParts
import com.apps.fatal.common_domain.formatNumberToCompact
import com.apps.fatal.common_domain.postDelayed
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.AdBlocker
import com.apps.fatal.common_ui.DownloadsHelper
import com.apps.fatal.common_ui.browser_view.BrowserWebChromeClient
import com.apps.fatal.common_ui.browser_view.BrowserWebClient
import com.apps.fatal.common_ui.browser_view.BrowserWebView
import com.apps.fatal.common_ui.browser_view.PreviewRenderer
import com.apps.fatal.common_ui.custom_view.BrowserNavBar
import com.apps.fatal.common_ui.data.UsersRequestInput
import com.apps.fatal.common_ui.dialogs.showAlert
import com.apps.fatal.common_ui.extension.setTintColor
import com.apps.fatal.common_ui.browserActivity
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.haptic
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.recycler.BaseRecyclerAdapter
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.common_ui.view.helpers.setThrottledOnClickListener
import com.apps.fatal.common_ui.visible
import com.apps.fatal.common_ui.visibleIf
import com.apps.fatal.data.models.url.toUrl
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.FAnalyticsContext
import com.apps.fatal.privacybrowser.common.Nav
import com.apps.fatal.privacybrowser.common.OpenedTabsManager
import com.apps.fatal.privacybrowser.common.SearchQueryHandler
import com.apps.fatal.privacybrowser.common.VISIBILITY_DURATION
import com.apps.fatal.privacybrowser.common.extension.getFlagIconResId
import com.apps.fatal.privacybrowser.common.extension.getHasExternalUrl
import com.apps.fatal.privacybrowser.common.extension.isHome
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.common.getFileIconData
import com.apps.fatal.privacybrowser.common.getMainActivity
import com.apps.fatal.privacybrowser.common.helper.VpnConnectorHelper
import com.apps.fatal.privacybrowser.common.visibleAnimated
import com.apps.fatal.privacybrowser.databinding.HomeCardVpnBinding
import com.apps.fatal.privacybrowser.databinding.TabErrorCommonBinding
import com.apps.fatal.privacybrowser.databinding.TabErrorNoInternetBinding
import com.apps.fatal.privacybrowser.databinding.TabFragmentBinding
import com.apps.fatal.privacybrowser.databinding.TabHomeLayoutBinding
import com.apps.fatal.privacybrowser.databinding.TabSsllErrorBinding
import com.apps.fatal.privacybrowser.ui.bottomsheet.EmailLinkMenuBottomSheetFragment
import com.apps.fatal.privacybrowser.ui.bottomsheet.GeoLinkMenuBottomSheetFragment
import com.apps.fatal.privacybrowser.ui.bottomsheet.ImageMenuBottomSheetFragment
import com.apps.fatal.privacybrowser.ui.bottomsheet.LinkMenuBottomSheetFragment
import com.apps.fatal.privacybrowser.ui.bottomsheet.PhoneLinkMenuBottomSheetFragment
import com.apps.fatal.privacybrowser.ui.holders.BulletPointItem
import com.apps.fatal.privacybrowser.ui.holders.CompactDownloadedFileItem
import com.apps.fatal.privacybrowser.ui.holders.CompactDownloadedFileItemData
import com.apps.fatal.privacybrowser.ui.viewmodels.HomeTabData
import com.apps.fatal.privacybrowser.ui.viewmodels.HomeTabViewModel
import com.apps.fatal.privacybrowser.ui.viewmodels.TabViewModel
import com.apps.fatal.privacybrowser.ui.viewmodels.TabViewState
import com.apps.fatal.privacybrowser.ui.viewmodels.VpnViewModel
import com.apps.fatal.privacybrowser.ui.widgets.FileIconView
import com.apps.fatal.vpn_domain.VpnUseCase
import com.apps.fatal.vpn_domain.entities.VpnServerEntity
import com.lanlevio.basevpn.state.ConnectionState
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Also serves as the web view's custom context menu handler and as host for the link, image,
 * email, phone and geo bottom sheets. Each show* callback opens its sheet and returns true.
 */
class TabFragment : BaseFragment<TabViewModel, TabFragmentBinding>(),
    BrowserWebView.CustomContextMenuHandler,
    LinkMenuBottomSheetFragment.Host,
    ImageMenuBottomSheetFragment.Host,
    EmailLinkMenuBottomSheetFragment.Host,
    PhoneLinkMenuBottomSheetFragment.Host,
    GeoLinkMenuBottomSheetFragment.Host {

    /**
     * The most recent scheduled preview render. A new request cancels it, so only the latest
     * render runs.
     */
    private var updateTabPreviewJob: Job? = null
    /**
     * The last state the observer received, or null before the first emission. It tells the
     * observer whether the previous screen was the browser, and it supplies saveTab's default
     * isBrowser.
     */
    internal var currentViewState: TabViewState? = null

    @Inject lateinit var openedTabsManager: OpenedTabsManager
    @Inject lateinit var viewModelFactory: BaseViewModelFactory
    @Inject lateinit var vpnUseCase: VpnUseCase

    /**
     * Activity-scoped view models shared with other screens. They are built with the factory
     * injected in provideViewModel.
     */
    internal val vpnViewModel: VpnViewModel by activityViewModels { viewModelFactory }
    internal val homeTabViewModel: HomeTabViewModel by activityViewModels { viewModelFactory }
    private val vpnConnectorHelper by lazy { VpnConnectorHelper(this) }
    internal val homeAnalyticsContext: FAnalyticsContext by lazy(HomeAnalyticsContextProvider)

    /**
     * Injection has to come first. viewModelFactory is lateinit and would throw
     * UninitializedPropertyAccessException if it were read before appInjector fills it.
     */
    override fun provideViewModel(): TabViewModel {
        appInjector.inject(this)
        return ViewModelProvider(this, viewModelFactory)[TabViewModel::class.java]
    }

    /**
     * Created on demand by createBrowserView. It is null for tabs that never showed a page, and
     * set back to null in onDestroy.
     */
    internal var browserView: BrowserWebView? = null

    override val binding: TabFragmentBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * The base class is told never to apply insets, because onBaseCreateView passes the view to
     * WindowInsetsHandler itself.
     */
    override val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets = WindowInsetsHandler.ApplyWindowInsets.NEVER

    private enum class TabJob {
        StateObserver,
    }
    /**
     * Long-lived jobs keyed by TabJob. launchStateObserverJob checks this set so the observer
     * starts at most once, and onDestroy cancels and clears every entry.
     */
    private val jobs = LinkedHashSet<Pair<TabJob, Job>>()

    /**
     * Null until initCurrentTab copies the tab id into the view model.
     */
    val tid: String? get() = viewModel.tid

    private fun getBrowserWebChromeClient(tid: String) = BrowserWebChromeClient(getMainActivity(), tid)

    /**
     * Returns at once if a StateObserver job is already recorded. Otherwise it launches the
     * collection through repeatOnStarted and records the job. collectLatest cancels the handling
     * of an older state when a newer one arrives.
     */
    private fun launchStateObserverJob() {
        Timber.v("launchStateObserverJob()")
        val uiStateJob = jobs.firstOrNull { it.first == TabJob.StateObserver }
        if (uiStateJob != null) return
        jobs += TabJob.StateObserver to repeatOnStarted {
            viewModel.screenStateFlow.collectLatest { state ->
                val isPrevBrowser = currentViewState?.isBrowser == true
                currentViewState = state
                when (state.state) {
                    TabViewState.State.IDLE -> showIdle()
                    TabViewState.State.HOME -> showHomeTab(
                        homeTabViewModel.homeDataFlow.value,
                        openedTabsManager.isIncognitoGroupNow(),
                        isPrevBrowser,
                        isPrevBrowser,
                    )
                    // A load error is kept in errorData while the state stays BROWSER.
                    TabViewState.State.BROWSER -> state.errorData?.let { showError(it) } ?: showBrowser()
                }
            }
        }
    }

    /**
     * A second collector redraws the home page whenever home data changes, but only while the
     * current state is HOME. Null data is filtered out, so this path never hides the home screen
     * the way showHomeTab does for null data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.v("onCreate() [$id]")
        super.onCreate(savedInstanceState)
        repeatOnStarted {
            homeTabViewModel.homeDataFlow.filterNotNull().collectLatest { data ->
                if (currentViewState?.state == TabViewState.State.HOME) {
                    showHomeTab(data, openedTabsManager.isIncognitoGroupNow(), false, false)
                }
            }
        }
    }

    override fun onBaseCreateView(view: View): View {
        WindowInsetsHandler.handleWindowInsets(view)
        return super.onBaseCreateView(view)
    }

    /**
     * Without a tid in the arguments it logs and returns, so no observer starts and no tab is set
     * up. The order matters: swipe refresh is configured, the observer is launched, and then
     * initCurrentTab moves the view model into a state the observer will render.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val tid = arguments?.getString(ARG_TID) ?: run {
            Timber.e(ErrorReport("onActivityCreated() -- tid is null"))
            return
        }
        configureSwipeRefresh()
        Timber.v("onActivityCreated() [$id] -- tid: ${tid}, viewModel.tid: ${viewModel.tid}")
        launchStateObserverJob()
        initCurrentTab(tid)
    }

    /**
     * Connects the web view's client callbacks to this fragment's view model and the main
     * activity. Callbacks reach the web view through browserView, so createBrowserView assigns
     * that field before calling this.
     */
    private fun setWebClients(webView: BrowserWebView, tid: String) {
        val mainScript = getMainActivity().mainScript
        webView.setScrollChangeListener(getMainActivity())
        webView.initWebViewClient(object : BrowserWebClient.Callback {
            // A new load saves the tab as a browser tab and clears any earlier error. The observer
            // then switches from showError back to showBrowser.
            override fun onStartLoad(url: String?, favicon: Bitmap?) {
                Timber.v("BrowserWebClient.Callback#onStartLoad: $url")
                browserView?.let {
                    Timber.i("save tab on start load url")
                    saveTab(it, true)
                    viewModel.resetError()
                }
            }

            // Refreshes the preview and saves the tab while a web view exists. The history entry
            // is updated with the favicon either way.
            override fun onFinish(url: String?) {
                Timber.v("BrowserWebClient.Callback#onFinish: $url")
                browserView?.let {
                    updateTabPreview()
                    Timber.i("save tab on finish load url")
                    saveTab(it, true)
                }
                getMainActivity().viewModel.updateHistory(webView.favicon)
            }

            override fun onVisible(url: String?) {
                updateTabPreview()
            }

            // Returns false so the web view loads ordinary URLs itself, after updating history.
            // For deeplinks it hands the URL to the activity and returns true, which stops the web
            // view from loading it.
            override fun shouldOverrideUrl(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url?.toString()
                if (!getMainActivity().isDeeplink(url)) {
                    getMainActivity().viewModel.updateHistory(view?.favicon)
                    return false
                } else {
                    url?.let {
                        getMainActivity().openAppWithDeeplink(url)
                    }
                    return true
                }
            }

            // Only main-frame failures become tab errors. Failed subresources such as images or
            // scripts are only logged.
            override fun onError(request: WebResourceRequest?, error: WebResourceError) {
                Timber.tag("WvClientLog").v("BrowserWebClient.Callback#onError: ${error.description} -- ${error.errorCode}")
                if (request?.isForMainFrame == true) {
                    viewModel.setError(request, error)
                }
            }

            // The SslErrorHandler goes to the view model. This callback neither proceeds nor
            // cancels the request itself.
            override fun onSslError(view: BrowserWebView?, handler: SslErrorHandler?, error: SslError?) {
                Timber.tag("WvClientLog").v("BrowserWebClient.Callback#onSslError: ${error?.url} -- ${error?.primaryError}")
                viewModel.setError(view, handler, error)
            }

        }, mainScript)
        // For a new-window request, a bare WebView is handed to the transport message so the
        // request completes. Every navigation that view attempts is cancelled by returning true,
        // and its URL is opened as a new tab instead.
        val webChromeClient = getBrowserWebChromeClient(tid)
        webChromeClient.apply {
            onNewWindowCallback = BrowserWebChromeClient.OnNewWindowCallback { view, isDialog, isUserGesture, resultMsg ->
                if (view != null && view.context != null) {
                    val newWebView = WebView(view.context)
                    (resultMsg?.obj as? WebView.WebViewTransport)?.webView = newWebView
                    resultMsg?.sendToTarget()
                    // A page asked for a new window: open its address in a new tab instead
                    newWebView.webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                            request?.url?.toString()?.let { openInNewTab(it) }
                            return true
                        }
                    }
                }
            }
            // Favicons and site permission decisions go to the main activity's view model, keyed
            // by host.
            onReceiveFaviconCallback = BrowserWebChromeClient.OnReceiveFaviconCallback { host, rawFav ->
                getMainActivity().viewModel.saveFavicon(host, rawFav)
            }
            onPermissionCallback = BrowserWebChromeClient.OnPermissionCallback { host, allowed, blocked ->
                getMainActivity().viewModel.updatePermissions(host, allowed, blocked)
            }
        }
        webView.webChromeClient = webChromeClient
    }

    /**
     * Returns null while the fragment is not visible, so callers only ever act on the web view of
     * the tab on screen.
     */
    val currentBrowserView: BrowserWebView?
        get() = if (browserView == null || !fragmentIsVisible()) null else browserView

    /**
     * Only refreshes the tab preview, and only when a web view exists. The tab record is not
     * written here.
     */
    fun saveTabOnHide() {
        browserView?.let {
            updateTabPreview()
        }
    }

    /**
     * With a known tid, a browser tab that has a URL is stored with its URL, its web view and
     * prevTid. Every other case is stored with nulls, which is how a home tab is recorded. For
     * example, a tab in HOME state whose web view still holds a page is saved with no URL.
     * Exceptions are logged and swallowed.
     */
    private fun saveTab(browserView: BrowserWebView, isBrowser: Boolean = currentViewState?.isBrowser ?: false) {
        Timber.v("saveTab() tib=${viewModel.tid}. isBrowser=$isBrowser")
        try {
            viewModel.tid?.let { tid ->
                val url = browserView.url
                if (isBrowser && url != null) {
                    openedTabsManager.saveTab(tid, url, browserView, viewModel.prevTid)
                } else {
                    openedTabsManager.saveTab(tid, null, null, null)
                }
            }
        } catch (ex: Exception) {
            Timber.tag("saveTab() failed").e(ex)
        }
    }

    /**
     * For an unknown tid it returns without setting anything. A tab with an external URL gets a
     * web view. If that view already shows the tab URL it counts as restored; otherwise a saved
     * session is tried. A restored tab goes to browser state without reloading. Otherwise a home
     * tab goes to home, and an external URL with no session is loaded fresh; for example, a tab
     * whose URL has no stored session takes the loadUrl branch. Anything else is logged and falls
     * back to home.
     */
    private fun initCurrentTab(tid: String) {
        Timber.v("initCurrentTab($tid) [$id]")
        val tab = openedTabsManager.getTabByTid(tid)
        if (tab == null) return
        Timber.v("initCurrentTab() -- tabC is not null, id=${tab.id}")
        viewModel.tid = tid
        viewModel.prevTid = tab.prevTid
        val isRestored = if (tab.getHasExternalUrl()) {
            ensureBrowserView()
            val tabUrl = tab.url?.toUrl()
            if (tabUrl == browserView?.url) {
                true
            } else {
                Timber.v("initCurrentTab() -- restore for ${tab.id}")
                tryRestoreSession(tab.id)
            }
        } else false
        if (isRestored) {
            Timber.v("initCurrentTab() -- restored")
            viewModel.setBrowserState()
        } else {
            Timber.v("initCurrentTab() -- not restored")
            val tabUrl = tab.url
            if (tab.isHome) {
                Timber.v("initCurrentTab() -- this is home url -> home")
                viewModel.setHomeState()
            } else if (tab.getHasExternalUrl() && tabUrl != null) {
                if (browserView == null) {
                    Timber.e(ErrorReport("ERROR! browserView is null, while external url"))
                }
                val loadUrl = tabUrl.toUrl()
                Timber.v("initCurrentTab() -- load url: $loadUrl")
                browserView?.loadUrl(loadUrl)
                viewModel.setBrowserState()
            } else {
                val info = "ERROR! Not expected state, not external url, not home -> home. Params: tabC.hasExternalUrl=${tab.getHasExternalUrl()}, tabUrl=$tabUrl"
                Timber.e(ErrorReport(info))
                viewModel.setHomeState()
            }
        }
    }

    /**
     * Runs each time the tab is shown. It re-lays out and resumes the web view, applies the ad
     * blocker again and refreshes settings, ignoring any failure from updateSetting. The nav bar
     * mode is only set once the view model exists, because currentViewState comes from it.
     */
    override fun onFragmentVisible() {
        val statusInfo = browserView?.let { "[a=${it.isAttachedToWindow}, v=${it.isVisible}]" } ?: "null"
        Timber.v("onFragmentVisible() [$id], tid=${viewModel.tid}, browserView=$statusInfo")
        browserView?.run {
            requestLayout()
            invalidate()
            onResume()
            AdBlocker.setupWebView(this)
            runCatching { updateSetting() }
        }
        browserActivity.let {
            if (isViewModelInitialized) {
                if (currentViewState?.isBrowser == true) {
                    it.setNavBarBrowserTabState()
                } else {
                    it.setNavBarHomeTabState()
                }
            }
        }
    }

    override fun onFragmentHidden() {
        browserView?.onPause()
    }

    /**
     * When hiding, the preview is requested first, before onFragmentHidden pauses the web view.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            updateTabPreview()
        }
        Timber.v("onHiddenChanged($hidden) [$id], tid=${viewModel.tid}")
        if (hidden) {
            onFragmentHidden()
        } else {
            onFragmentVisible()
        }
    }

    /**
     * The VPN server is only collected when the home page shows the VPN card. ifInflated keeps
     * server updates from inflating a card that has not been shown yet.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.v("onViewCreated() [$id]")
        super.onViewCreated(view, savedInstanceState)
        if (homeTabViewModel.showVpnOnHome) {
            repeatOnStarted {
                vpnViewModel.currentServer.collectLatest { server ->
                    // The home data waits for a chosen server (null means automatic) while the VPN
                    // card is shown.
                    homeTabViewModel.setCurrentVpnServer(server)
                    homeContainerLazyView.vpnLazyView.ifInflated { setupVpnServerCard(server) }
                }
            }
        }
        openedTabsManager.clearIncognitoStorageIfNeeded()
    }

    /**
     * The URL field is tried first, then the query. If neither produces a loadable address, the
     * request is logged and nothing loads. isRedirect and isAuto are only logged.
     */
    fun onRequest(r: UsersRequestInput, isRedirect: Boolean = false, isAuto: Boolean = false) {
        Timber.v("onRequest() -- $r, tid=$tid, isRedirect=$isRedirect, isAuto=$isAuto")
        val loadUrl = SearchQueryHandler.handleRawQuery(r.url) ?: SearchQueryHandler.handleRawQuery(r.query) ?: run {
            Timber.e(ErrorReport("onRequest() -- loadUrl is null"))
            return
        }
        goToUrl(loadUrl)
    }

    /**
     * Creates the web view once. It needs viewModel.tid, so it must run after initCurrentTab has
     * set it; with no tid it logs and leaves browserView null.
     */
    private fun ensureBrowserView() {
        if (browserView == null) {
            val tid = viewModel.tid ?: run {
                Timber.e(ErrorReport("ensureBrowserView() -- tid is null"))
                return
            }
            Timber.v("ensureBrowserView() -- browserView is null, create new. tid=$tid")
            createBrowserView(tid)
        }
    }

    /**
     * The container is emptied first so it holds a single web view, which is found by its tag.
     * Storage is chosen by whether the incognito group is active when the view is created, and the
     * view keeps that storage afterwards. The web view can turn pull-to-refresh on and off through
     * the callback.
     */
    private fun createBrowserView(tid: String) {
        Timber.v("createWebView(), tid=$tid, childCount=${binding.browserContainer.childCount}")
        binding.browserContainer.removeAllViews()
        val newWebView = layoutInflater.inflate(R.layout.browser_web_view, binding.browserContainer, true).findViewWithTag<BrowserWebView>("browserView")
        if (newWebView == null) {
            Timber.e("createWebView() -- FAILED, newWebView is null")
            return
        }
        if (openedTabsManager.isIncognitoGroupNow()) {
            newWebView.initIncognitoStorage()
        } else {
            newWebView.initDefaultStorage()
        }
        Timber.v("createBrowserView() -- created, childCount=${binding.browserContainer.childCount}")
        newWebView.setEnableSwipeRefreshCallback { enable ->
            if (swipeRefresh.isEnabled != enable) {
                Timber.d("setEnableSwipeRefreshCallback: $enable")
            }
            swipeRefresh.isEnabled = enable
        }
        newWebView.setCustomMenuHandler(this)
        browserView = newWebView
        newWebView.tid = tid
        setWebClients(newWebView, tid)
        AdBlocker.setupWebView(newWebView)
    }

    /**
     * Returns true only when a session exists for the tid and restoring it succeeds. A web view is
     * created if needed before restoring.
     */
    private fun tryRestoreSession(tid: String): Boolean {
        Timber.v("tryRestoreSession($tid) [$id]")
        var result = false
        val storage = openedTabsManager.webViewSessions
        if (storage.hasSession(tid)) {
            Timber.v("tryRestoreSession() [$id] -- has session for tid=$tid")
            ensureBrowserView()
            result = storage.restoreSession(browserView, tid)
        } else {
            Timber.v("tryRestoreSession() [$id] -- no session for tid=$tid")
        }
        return result
    }

    /**
     * The browser's swipe layout and the error view share one setup. The trigger distance is 96 dp
     * converted to pixels; at density 2.75 that is 264 px. A refresh reloads the web view and
     * clears the spinner immediately. On API 30 and up it also plays a confirm haptic.
     */
    private fun configureSwipeRefresh() {
        val refreshListeners = listOf(swipeRefresh, errorView)
        refreshListeners.forEach { sf ->
            sf.setDistanceToTriggerSync((96 * this.resources.displayMetrics.density).toInt())
            sf.setOnRefreshListener {
                browserView?.reload()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    sf.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
                }
                sf.isRefreshing = false
            }
        }
        // Refresh is allowed only when the web view cannot scroll further up. With no web view the
        // callback returns false, so a pull triggers a refresh.
        swipeRefresh.setCanChildScrollUpCallback {
            browserView?.canScrollVertically(-1) ?: false
        }
    }

    companion object {
        private const val ARG_TID = "tid"

        /**
         * Pairs of (background drawable, main card text color on that background)
         */
        private val HOME_CUSTOM_BACKGROUND = listOf(
            R.drawable.custom_bg_1 to R.color.home_main_card_text_color_on_custom_background_1,
            R.drawable.custom_bg_2 to R.color.home_main_card_text_color_on_custom_background_2,
        )

        /**
         * The tid travels in the arguments bundle so it survives fragment recreation;
         * onActivityCreated reads it.
         */
        fun newInstance(tid: String): TabFragment {
            Timber.v("newInstance($tid)")
            val result = TabFragment()
            val args = Bundle()
            args.putString(ARG_TID, tid)
            result.arguments = args
            return result
        }
    }

    /**
     * Wraps a ViewStub that is inflated on first use. A stub can be inflated only once, so the
     * cached binding is reused after that. visible and setup inflate when needed; gone and
     * ifInflated never do.
     */
    internal open class LazyView<T : ViewBinding>(
        private val binder: (View) -> T,
        private val getStub: () -> ViewStub,
    ) {
        private var binding: T? = null
        private fun getRootView() = binding?.root
        protected val isInflated get() = binding != null
        /**
         * The first call inflates the stub and binds the inflated root. Later calls return the
         * cached binding.
         */
        internal fun requireBinding(): T = binding ?: run { getStub().inflate() }.run(binder).also { binding = it }

        fun visible(function: (T.() -> Unit)? = null) = setup {
            root.visible()
            function?.invoke(this)
        }

        /**
         * Failures inside the setup block are logged rather than thrown, so a broken section
         * cannot crash the tab.
         */
        fun setup(function: T.() -> Unit) {
            runCatching {
                requireBinding().function()
            }.onFailure { ex ->
                Timber.e(ex, "Error in lazy view setup")
            }
        }

        fun gone() {
            getRootView()?.gone()
        }

        fun ifInflated(action: T.() -> Unit) {
            binding?.action()
        }
    }

    internal val badSslLazyView = LazyView(TabSsllErrorBinding::bind) { binding.badSslViewStub }

    /**
     * Does nothing unless the SSL error screen has already been inflated.
     */
    internal fun changeSslAdvancedState() {
        badSslLazyView.ifInflated {
            badSslLazyView.setup(SslAdvancedStateSetup)
        }
    }

    /**
     * Collects quick tips in the order they are added. Each add method returns the builder so
     * calls can be chained. As a data class, equality depends only on context.
     */
    internal data class QuickTipsBuilder(val context: Context) {

        private val items = mutableListOf<CharSequence>()

        fun addCheckForTyposQuickTip(): QuickTipsBuilder {
            val boldColor = color(com.apps.fatal.common_ui.R.color.on_surface)
            return add(StyledTextUtil.getStyledString(
                R.string.quick_tip_check_for_typos,
                StyledTextUtil.boldColored("ww.example.com", boldColor, 0, 2),
                StyledTextUtil.boldColored("www.example.com", boldColor, 0, 3),
            ))
        }

        fun addCheckYourConnection(): QuickTipsBuilder = add(
            context.getString(R.string.quick_tip_check_your_connection)
        )

        fun addTryAgainLater(): QuickTipsBuilder = add(
            context.getString(R.string.quick_tip_try_again_later)
        )

        /**
         * Clears earlier tips and then adds the three standard ones in a fixed order: typo check,
         * connection check, try later.
         */
        fun defaultSet() {
            items.clear()
            addCheckForTyposQuickTip()
            addCheckYourConnection()
            addTryAgainLater()
        }

        private fun add(tip: CharSequence): QuickTipsBuilder {
            items += tip
            return this
        }

        /**
         * Returns the builder's own list rather than a copy, so later adds also show up in a list
         * that was already returned.
         */
        fun build(): List<CharSequence> = items
    }

    /**
     * One adapter is shared by every quick-tips list on the common error screen.
     */
    private val quickTipsAdapter: CommonRecyclerAdapter.Simple by lazy { CommonRecyclerAdapter.Simple() }

    private val noInternetLazyView = LazyView(TabErrorNoInternetBinding::bind) { binding.noInternetErrorViewStub }
    private val commonErrorLazyView = LazyView(TabErrorCommonBinding::bind) { binding.commonErrorViewStub }

    /**
     * First hides the browser, progress and home views, turns swipe refresh off, and hides all
     * three error sections. Then only the one matching the error is shown. NoInternet is matched
     * by equality; BadSsl and CommonError are matched by type; other errors leave every section
     * hidden. The SSL section is inflated here on every call, and changeSslAdvancedState runs when
     * its advanced card is visible. The preview is refreshed at the end.
     */
    internal fun showError(data: TabViewState.ErrorData) {
        Timber.v("showError($data)")
        browserActivity.setNavBarBrowserTabState()
        browserActivity.showBottomNav()
        swipeRefresh.apply {
            isEnabled = false
            isRefreshing = false
        }
        browserCircleProgress.gone()
        browserContainer.gone()
        homeTabScreen.gone()
        // The refresh spinner is reset only when the error view comes from a hidden state.
        if (!errorView.isVisible) {
            errorView.isRefreshing = false
        }
        errorView.visible()
        noInternetLazyView.gone()
        commonErrorLazyView.gone()
        badSslLazyView.setup {
            if (advancedCard.isVisible) {
                this@TabFragment.changeSslAdvancedState()
            }
        }
        badSslLazyView.gone()
        data.error.let { error ->
            when {
                error == TabViewState.Error.NoInternet -> {
                    noInternetLazyView.visible()
                }

                // ssl error
                error is TabViewState.Error.BadSsl -> badSslLazyView.visible(SslErrorBinder(data, error, this))

                error is TabViewState.Error.CommonError -> commonErrorLazyView.visible(TabErrorBinder(data, this, error))

                else -> {}
            }
        }
        updateTabPreview()
    }

    /**
     * The adapter is attached the first time tips are shown. For an empty list it is cleared and
     * then detached inside the clear callback, and the card is hidden.
     */
    internal fun TabErrorCommonBinding.setQuickTips(list: List<CharSequence>) {
        if (list.isNotEmpty()) {
            quickTipsCard.visible()
            if (quickTipsRecycler.adapter == null) {
                quickTipsRecycler.adapter = quickTipsAdapter
            }
            quickTipsAdapter.submitList(list.map(BulletPointItem::subtle))
        } else {
            if (quickTipsRecycler.adapter != null) {
                quickTipsAdapter.submitClear {
                    quickTipsRecycler.adapter = null
                }
            }
            quickTipsCard.gone()
        }
    }

    /**
     * Shows the web view container and the progress indicator and enables pull-to-refresh. It does
     * not touch the bottom nav, unlike showError and showHomeTab.
     */
    internal fun showBrowser() {
        Timber.v("showBrowser()")
        browserActivity.setNavBarBrowserTabState()
        swipeRefresh.isEnabled = true
        browserContainer.visible()
        browserCircleProgress.visible()
        homeTabScreen.gone()
        errorView.gone()
    }

    /**
     * Moves to browser state before loading. If the web view already reports the same URL string,
     * nothing is loaded or saved; for example, calling this again with the page on screen does
     * nothing.
     */
    internal fun goToUrl(url: String) {
        Timber.v("goToUrl($url)")
        ensureBrowserView()
        viewModel.setBrowserState()
        browserView?.let { webView ->
            if (webView.url.toString() != url) {
                Timber.v("--> new webview load $url")
                webView.loadUrl(url)
                Timber.i("goToUrl() -- save tab")
                saveTab(webView)
            }
        }
    }

    private val homeTabScreen get() = binding.homeTabScreen

    /**
     * The views for one home list card. The adapter belongs to the card, and the empty view is
     * inflated from its stub once and then kept in emptyView.
     */
    internal abstract class HomeCardViews {
        var emptyView: View? = null
        val adapter = BaseRecyclerAdapter()
        abstract val container: View
        abstract val titleView: AppCompatTextView
        abstract val allBtn: AppCompatButton
        abstract val listView: RecyclerView
        abstract val notEmptyGroup: Group
        abstract val emptyViewStub: ViewStub

        fun clear() {
            listView.adapter = null
            adapter.clear()
        }
    }

    /**
     * useSmallerUnits shrinks unit text and drops the space before units. needBackground selects
     * card tinting over text tinting in setup.
     */
    internal abstract class PrivacyCenterViews(
        val useSmallerUnits: Boolean,
        val needBackground: Boolean,
    ) {
        abstract val cardBgViews: List<View>
        abstract val container: View
        abstract val moreBtn: AppCompatImageButton
        abstract val sizeValueView: AppCompatTextView
        abstract val timeValueView: AppCompatTextView
        abstract val titleView: AppCompatTextView
        abstract val trackersValueView: AppCompatTextView
    }

    /**
     * Each card property reads through requireBinding on access, so touching any card view
     * inflates the home layout.
     */
    internal class HomeLazyView(getStub: () -> ViewStub) : LazyView<TabHomeLayoutBinding>(TabHomeLayoutBinding::bind, getStub) {

        /**
         * The VPN stub lives inside the home layout, so inflating it inflates the home page too.
         */
        val vpnLazyView = LazyView(HomeCardVpnBinding::bind) { requireBinding().vpnViewStub }

        val bookmarksCard: HomeCardViews = object : HomeCardViews() {
            private val bound get() = requireBinding()
            override val container get() = bound.bookmarksContainer
            override val titleView get() = bound.bookmarksTitleView
            override val allBtn get() = bound.bookmarksAllBtn
            override val listView get() = bound.bookmarksListView
            override val notEmptyGroup get() = bound.bookmarksNotEmptyGroup
            override val emptyViewStub get() = bound.bookmarksEmptyViewStub
        }

        val downloadedFilesCard: HomeCardViews = object : HomeCardViews() {
            private val bound get() = requireBinding()
            override val container get() = bound.downloadedFilesContainer
            override val titleView get() = bound.downloadedFilesTitleView
            override val allBtn get() = bound.downloadedFilesAllBtn
            override val listView get() = bound.downloadedFilesListView
            override val notEmptyGroup get() = bound.downloadedFilesNotEmptyGroup
            override val emptyViewStub get() = bound.downloadedFilesEmptyViewStub
        }

        /**
         * V1 binds the first statistic views, V2 the compact ones; they differ in unit size and
         * background.
         */
        private val privacyCenterV1 by lazy { PrivacyCenterV1Views(this) }

        private val privacyCenterV2 by lazy { PrivacyCenterV2Views(this) }

        fun getPrivacyCenterViews(useCompactPrivacyCenter: Boolean): PrivacyCenterViews =
            if (useCompactPrivacyCenter) privacyCenterV2 else privacyCenterV1

        val incognitoContainer get() = requireBinding().incognitoContainer
        val topSectionBgGroup get() = requireBinding().topSectionBgGroup
        val settingsBtn get() = requireBinding().settingsBtn

        /**
         * Returns early when the home page was never inflated, so destroying the view does not
         * inflate it just to clear it.
         */
        fun clearOnDestroy() {
            if (!isInflated) return
            bookmarksCard.clear()
            downloadedFilesCard.clear()
        }
    }

    private val homeContainerLazyView = HomeLazyView { binding.homeContainerStub }

    /**
     * Scroll position is reset for the render and restored after it. For example, a page scrolled
     * to 400 is drawn from 0 and then set back to 400.
     */
    internal val homePreviewRenderer: PreviewRenderer = object : PreviewRenderer.Simple() {
        override val view: View get() = homeTabScreen

        override fun renderPreview(canvas: Canvas) {
            // Render the home screen from its top, then restore the scroll position
            val scrollY = view.scrollY
            view.scrollY = 0
            super.renderPreview(canvas)
            view.scrollY = scrollY
        }
    }

    internal val errorPreviewRenderer: PreviewRenderer = object : PreviewRenderer.Simple() {
        override val view: View get() = errorView
    }

    /**
     * Applies the background and colors, then configures the settings button, the incognito
     * banner, the privacy center, the two list cards and the VPN card.
     */
    private fun setUpHomeTab(container: HomeLazyView, data: HomeTabData, isIncognitoMode: Boolean) {
        Timber.v("setUpHomeTab()")
        val textColor: Int
        val statCardBgColorRes: Int
        val cardBgRes: Int
        val ctx = requireContext()
        val homePageSettings = data.settings
        // bgIndex 1 picks the first custom background and 2 the second. An index of 0, a negative
        // index or one above the list size gives null from getOrNull, which selects the default
        // background.
        with(HOME_CUSTOM_BACKGROUND.getOrNull(homePageSettings.bgIndex - 1)) {
            if (this != null) {
                // In both branches textColor holds a color resource id. It is resolved to a color
                // value a few lines below.
                val (cardBg, cardTextColor) = this
                homeTabScreen.background = drawable(cardBg)
                textColor = cardTextColor
                statCardBgColorRes = R.color.home_stat_card_bg_on_custom_background
                cardBgRes = R.color.home_card_empty_background_on_custom_background
            } else {
                homeTabScreen.setBackgroundColor(color(R.color.home_screen_background))
                textColor = R.color.home_main_card_text_color_on_default_background
                statCardBgColorRes = R.color.home_stat_card_bg_on_default_background
                cardBgRes = R.color.home_card_empty_background_on_default_background
            }
        }
        val useCompactPrivacyCenter = data.useCompactPrivacyCenter
        val textColorValue = color(textColor)
        val backgroundColorValue = color(cardBgRes)
        container.apply {
            settingsBtn.setOnClickListener { Nav.MainTab.openHomePageSettings(getMainActivity()) }
            incognitoContainer.visibleIf(isIncognitoMode)
            val privacyCenterViews = getPrivacyCenterViews(useCompactPrivacyCenter)
            privacyCenterViews.setup(homePageSettings.isStatEnabled, data.statistics, statCardBgColorRes, textColorValue)
            // Must follow privacyCenterViews.setup, because it reads the container visibility that
            // setup just set.
            updateTopSectionBg(privacyCenterViews)
            bookmarksCard.setup(
                isEnabled = homePageSettings.isBookmarksEnabled,
                items = data.lastBookmarks,
                textColor = textColorValue,
                emptyCardBgColor = backgroundColorValue,
                onAllClick = { navigateToBookmarks() },
                createItem = TabEntryMapper(ctx, textColorValue, this@TabFragment)
            )
            downloadedFilesCard.setup(
                isEnabled = homePageSettings.isDownloadsEnabled,
                items = data.lastDownloads,
                textColor = textColorValue,
                emptyCardBgColor = backgroundColorValue,
                onAllClick = { navigateToDownloads() },
                createItem = { file: DownloadsHelper.DownloadEntity ->
                    val fileIconData: FileIconView.Data = getFileIconData(file)
                    CompactDownloadedFileItem(CompactDownloadedFileItemData(file.name, fileIconData)) {
                        DownloadsHelper.openFile(requireContext(), file)
                    }
                }
            )
            // Null VPN data hides the card.
            vpnLazyView.setup(data.vpnData)
        }
    }

    private fun HomeLazyView.updateTopSectionBg(privacyCenterViews: PrivacyCenterViews) {
        // The top background shows when the privacy center both needs a background and is visible,
        // or when the incognito banner is visible.
        if ((privacyCenterViews.needBackground && privacyCenterViews.container.isVisible) || incognitoContainer.isVisible) {
            topSectionBgGroup.visible()
        } else {
            topSectionBgGroup.gone()
        }
    }

    /**
     * Disabled statistics hide the whole container. Otherwise it fills in the tracker count, saved
     * size and saved time. Suppose the size parts come back as 1.5 and "MB" and the locale formats
     * "%.1f" as 1.5. The compact layout then shows "1.5MB" with the unit at half size, and the
     * other layout shows "1.5 MB".
     */
    private fun PrivacyCenterViews.setup(
        isEnabled: Boolean,
        statistics: HomeTabData.Statistics,
        @ColorRes statCardBgColorRes: Int,
        @ColorInt textColor: Int,
    ) {
        if (isEnabled) {
            val numberOfBlockedTrackers = statistics.blockedTrackers
            trackersValueView.text = formatNumberToCompact(numberOfBlockedTrackers)
            val unitsSpan = if (useSmallerUnits) RelativeSizeSpan(0.5f) else null
            val separator = if (useSmallerUnits) "" else " "
            val (sizeDv, sizeUnits) = fileSizeRepresentationParts(statistics.savedBytes)
            val formatted = String.format(Locale.getDefault(), "%.1f%s%s", sizeDv, separator, sizeUnits)
            sizeValueView.text = SpannableString(formatted).apply {
                if (useSmallerUnits) {
                    // The span covers only the unit suffix, from length minus unit length to the
                    // end of the string.
                    setSpan(unitsSpan, formatted.length - sizeUnits.length, formatted.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            val savedTimeMs = statistics.savedTimeMs
            timeValueView.text = savedTimeMs.durationApproximateRepresentation(unitsSpan, true, !useSmallerUnits)
            moreBtn.setOnClickListener { showPrivacyCenterMenu(it) }
            // Background mode tints the stat cards and leaves the text color alone. Otherwise the
            // title and menu button take the card text color.
            if (needBackground) {
                val tint = ColorStateList.valueOf(color(statCardBgColorRes))
                cardBgViews.forEach { it.backgroundTintList = tint }
            } else {
                titleView.setTextColor(textColor)
                moreBtn.setTintColor(textColor)
            }
            container.visible()
        } else {
            container.gone()
        }
    }

    /**
     * With data, the card is shown and wired. The button connects or disconnects depending on
     * vpnUseCase.isConnected at click time.
     */
    private fun LazyView<HomeCardVpnBinding>.setup(data: HomeTabData.VpnData?) {
        data?.let { vpnData ->
            visible {
                connectBtn.setThrottledOnClickListener {
                    if (vpnUseCase.isConnected) disconnect() else connect()
                }
                currentServerView.setOnClickListener { Nav.MoreTab.openVpnLocation(this@TabFragment) }
                updateVpnState(vpnData.connectionState)
                setupVpnServerCard(vpnData.server)
            }
        } ?: gone()
    }

    /**
     * A disabled card or null items hides the card. The adapter is cleared and refilled on every
     * call. An empty list hides the list group and shows the empty view, which is inflated the
     * first time and tinted with emptyCardBgColor.
     */
    private fun <T> HomeCardViews.setup(
        isEnabled: Boolean,
        items: List<T>?,
        @ColorInt textColor: Int,
        @ColorInt emptyCardBgColor: Int,
        onAllClick: View.OnClickListener,
        createItem: (T) -> Entry<*>,
    ) {
        if (!isEnabled || items == null) {
            container.gone()
        } else {
            container.visible()
            titleView.setTextColor(textColor)
            allBtn.setOnClickListener(onAllClick)
            listView.adapter = adapter
            adapter.clear()
            if (items.isNotEmpty()) {
                emptyView?.gone()
                notEmptyGroup.visible()
                adapter.addAll(items.map(createItem))
            } else {
                notEmptyGroup.gone()
                if (emptyView == null) {
                    emptyView = emptyViewStub.inflate()
                }
                emptyView?.apply {
                    backgroundTintList = ColorStateList.valueOf(emptyCardBgColor)
                    visible()
                }
            }
        }
    }

    /**
     * Set when the user starts a connection. The next CONNECTED update reads it to play one haptic
     * and then resets it.
     */
    private var vpnStateManuallyChanged = false

    /**
     * Ignored with a warning while the VPN is busy. The analytics context is captured once, and
     * the coroutine started in the tryConnect callback runs immediately on the main thread.
     */
    internal fun connect() {
        Timber.d("connect()")
        if (!vpnUseCase.isBusy()) {
            val analyticsContext = homeAnalyticsContext
            vpnConnectorHelper.tryConnect(analyticsContext.source) {
                vpnStateManuallyChanged = true
                lifecycleScope.launch(context = Dispatchers.Main.immediate) {
                    connectVpnCoroutine(analyticsContext)
                }
            }
        } else {
            Timber.w("connect() called while busy")
        }
    }

    internal fun disconnect() {
        Timber.d("disconnect()")
        vpnViewModel.stopVpn()
    }

    /**
     * CONNECTING and DISCONNECTING change only the status text and color. The button image and
     * background stay as the previous state left them. States not listed leave the card unchanged.
     */
    private fun HomeCardVpnBinding.updateVpnState(connectionState: ConnectionState) {
        when (connectionState) {
            ConnectionState.DISCONNECTED -> {
                connectionStatusView.apply {
                    text = string(R.string.vpn_disconnected)
                    setTextColor(color(com.apps.fatal.common_ui.R.color.vpn_red))
                }
                connectBtn.setImageResource(R.drawable.vpn_btn_default)
                bgView.setBackgroundResource(R.drawable.bg_home_card_vpn_disconnected)
            }
            ConnectionState.CONNECTING,
            ConnectionState.DISCONNECTING -> {
                connectionStatusView.apply {
                    text = string(
                        if (connectionState == ConnectionState.CONNECTING) R.string.vpn_connecting
                        else R.string.vpn_disconnecting
                    )
                    setTextColor(color(com.apps.fatal.common_ui.R.color.vpn_orange))
                }
            }
            ConnectionState.CONNECTED -> {
                connectionStatusView.apply {
                    text = string(R.string.vpn_connected)
                    setTextColor(color(com.apps.fatal.common_ui.R.color.vpn_green))
                }
                connectBtn.setImageResource(R.drawable.vpn_btn_connected)
                bgView.setBackgroundResource(R.drawable.bg_home_card_vpn_connected)
                if (vpnStateManuallyChanged) {
                    // The confirm constant is passed only on API 30 and up. Below that, null is
                    // passed.
                    connectBtn.haptic(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) HapticFeedbackConstants.CONFIRM else null)
                    vpnStateManuallyChanged = false
                }
            }
            else -> {}
        }
    }

    /**
     * A null server shows the automatic option without ping or signal. For a chosen server, the
     * load is looked up on the IO dispatcher, with -1 standing in for a missing server or load.
     * Ping and signal show only for a load of 0 or more, and the views are changed back on the
     * main thread.
     */
    private fun HomeCardVpnBinding.setupVpnServerCard(server: VpnServerEntity?) {
        if (server != null) {
            countryFlagView.setImageResource(server.getFlagIconResId())
            currentServerNameView.text = server.title
            lifecycleScope.launch(context = Dispatchers.IO) {
                val load = vpnViewModel.getById(server.id)?.load ?: -1
                withContext(Dispatchers.Main.immediate) {
                    currentServerPingView.visibleIf(load >= 0)
                    currentServerSignalView.visibleIf(load >= 0)
                }
            }
        } else {
            countryFlagView.setImageDrawable(drawable(R.drawable.automatic_vpn))
            currentServerNameView.text = getString(R.string.automatic)
            currentServerPingView.gone()
            currentServerSignalView.gone()
        }
    }

    internal fun showIdle() {
        Timber.v("showIdle()")
        browserActivity.setNavBarBrowserTabState()
        swipeRefresh.isEnabled = false
        homeTabScreen.gone()
        browserCircleProgress.gone()
        browserContainer.gone()
        errorView.gone()
    }

    /**
     * The home container is inflated and made visible even when homeData is null; in that case
     * only homeTabScreen is hidden. With data, the preview render is delayed by
     * VISIBILITY_DURATION. When coming from the browser, the web view's tab is saved as a browser
     * tab after 250 ms.
     */
    internal fun showHomeTab(homeData: HomeTabData?, isIncognitoMode: Boolean, isPrevBrowser: Boolean, isAnimated: Boolean) {
        Timber.v("showHomeTab(), isIncognitoMode=$isIncognitoMode, isPrevBrowser=$isPrevBrowser, isAnimated=$isAnimated")
        browserActivity.setNavBarHomeTabState()
        browserActivity.showBottomNav()
        swipeRefresh.isEnabled = false
        swipeRefresh.isRefreshing = false
        browserCircleProgress.gone()
        browserContainer.gone()
        errorView.gone()
        homeContainerLazyView.visible()
        homeData?.let { data ->
            setUpHomeTab(homeContainerLazyView, data, isIncognitoMode)
            if (isAnimated) {
                homeTabScreen.visibleAnimated()
            } else {
                homeTabScreen.visible()
            }
            updateTabPreview(delayMs = VISIBILITY_DURATION)
        } ?: homeTabScreen.gone()
        if (isPrevBrowser) {
            Timber.v("showHomeTab() -- was browser, save tab after delay")
            lifecycleScope.postDelayed(250L, Dispatchers.Main) {
                this.browserView?.let { browserView ->
                    Timber.i("showHomeTab() -- save tab")
                    saveTab(browserView, true)
                }
            }
        }
    }

    /**
     * A request with no delay is dropped while the fragment is hidden, but delayed requests are
     * always scheduled. The renderer is the home screen if visible, else the error view if
     * visible, else the web view. With none of these there is no preview, and a null tid skips the
     * render as well.
     */
    private fun updateTabPreview(delayMs: Long = 0) {
        if (delayMs == 0L && !fragmentIsVisible()) {
            return
        }
        updateTabPreviewJob?.cancel()
        updateTabPreviewJob = lifecycleScope.launch {
            delay(delayMs)
            val tid = viewModel.tid ?: return@launch
            val renderer: PreviewRenderer? = when {
                homeTabScreen.isVisible -> homePreviewRenderer
                errorView.isVisible -> errorPreviewRenderer
                else -> browserView
            }
            renderer?.let { openedTabsManager.updateTabPreview(activity, tid, it) }
        }
    }

    private val browserContainer get() = binding.browserContainer
    private val swipeRefresh get() = binding.swipeRefresh
    private val browserCircleProgress get() = binding.browserCircleProgress
    private val errorView get() = binding.errorView

    /**
     * Null until the view model is initialized, so it can be read before then without creating the
     * view model.
     */
    val screenState: TabViewState.State?
        get() = if (isViewModelInitialized) viewModel.screenStateFlow.value.state else null

    /**
     * Resumes only a visible tab. onFragmentVisible also calls the web view's onResume.
     */
    override fun onResume() {
        super.onResume()
        if (fragmentIsVisible()) {
            browserView?.onResume()
            onFragmentVisible()
        }
    }

    /**
     * Pauses the web view whether or not the tab is visible.
     */
    override fun onPause() {
        super.onPause()
        onFragmentHidden()
    }

    /**
     * The session is saved in a coroutine, and super runs without waiting for it to finish.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        viewModel.tid?.let { tid ->
            lifecycleScope.launch {
                openedTabsManager.webViewSessions.saveSession(browserView, tid)
            }
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Restores the saved web view session for the current tid before the base class restores view
     * state.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        viewModel.tid?.let { tid ->
            tryRestoreSession(tid)
        }
        super.onViewStateRestored(savedInstanceState)
    }

    /**
     * Cancels the observer jobs and destroys the web view. Any exception is logged so that
     * super.onDestroy still runs.
     */
    override fun onDestroy() {
        Timber.v("onDestroy() [$id]")
        try {
            jobs.forEach { (_, job) -> job.cancel() }
            jobs.clear()
            browserView?.let {
                it.destroy()
                browserView = null
            }
            browserContainer.removeAllViews()
        } catch (ex: Exception) {
            Timber.e(ex, "EXCEPTION on destroy tab")
        }
        super.onDestroy()
    }

    /**
     * Removes the swipe callbacks, clears the home list adapters if the home page was inflated,
     * and stops web view scrolling and loading before the view goes away.
     */
    override fun onDestroyView() {
        Timber.v("onDestroyView() [$id]")
        swipeRefresh.removeCanChildScrollUpCallback()
        browserView?.removeEnableSwipeRefreshCallback()
        homeContainerLazyView.clearOnDestroy()
        browserView?.stopNestedScroll()
        browserView?.stopLoading()
        super.onDestroyView()
    }

    override val hasBottomAppBar: Boolean get() = true

    private fun navigateToBookmarks() {
        Timber.v("navigateToBookmarks()")
        navigateOut { Nav.MoreTab.openBookmarks(getMainActivity()) }
    }

    private fun navigateToDownloads() {
        Timber.v("navigateToDownloads()")
        navigateOut { Nav.MoreTab.openDownloads(getMainActivity()) }
    }

    private fun navigateToSecuritySettings() {
        Timber.v("navigateToSecuritySettings()")
        navigateOut { Nav.MoreTab.openSecuritySettings(this) }
    }

    /**
     * The nav bar is set to the BACK tab before the destination opens.
     */
    private fun navigateOut(doNavigate: () -> Unit) {
        getMainActivity().setCurrentTab(BrowserNavBar.Tab.BACK)
        doNavigate()
    }

    override fun showLinkMenu(url: String): Boolean {
        LinkMenuBottomSheetFragment.show(this, url)
        return true
    }

    override fun showImageMenu(url: String, title: String): Boolean {
        ImageMenuBottomSheetFragment.show(this, url, title)
        return true
    }

    override fun showEmailLinkMenu(email: String): Boolean {
        EmailLinkMenuBottomSheetFragment.show(this, email)
        return true
    }

    override fun showPhoneMenu(phone: String): Boolean {
        PhoneLinkMenuBottomSheetFragment.show(this, phone)
        return true
    }

    override fun showGeoMenu(title: String?, location: String): Boolean {
        GeoLinkMenuBottomSheetFragment.show(this, title, location)
        return true
    }

    override fun openInNewTab(url: String) {
        browserActivity.createNewTab(url)
    }

    override fun openInNewIncognitoTab(url: String) {
        browserActivity.createNewIncognitoTab(url)
    }

    /**
     * Hiding the privacy center asks for confirmation first; the privacy hub item opens security
     * settings. Both handled items return true, and unknown items return false.
     */
    private fun showPrivacyCenterMenu(anchor: View) {
        val ctx = requireContext()
        val menu = PopupMenu(ctx, anchor).apply {
            menuInflater.inflate(R.menu.home_privacy_center_menu, menu)
            gravity = Gravity.END
            setForceShowIcon(true)
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.hidePrivacyCenter -> {
                        requestHideStat()
                        true
                    }

                    R.id.openPrivacyHub -> {
                        navigateToSecuritySettings()
                        true
                    }

                    else -> false
                }
            }
        }
        menu.show()
    }

    /**
     * Returns silently when the fragment has no context. Only the positive button hides the
     * statistics, through the view model.
     */
    private fun requestHideStat() {
        val ctx = context ?: return
        ctx.showAlert(
            title = getString(R.string.hide_privacy_stats),
            text = getString(R.string.confirm_hide_home_stat_msg),
            positiveTxt = getString(R.string.action_hide),
            negativeTxt = getString(R.string.cancel),
            onPositive = { viewModel.hidePrivacyCenter() }
        )
    }
}
