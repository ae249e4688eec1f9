package com.apps.fatal.privacybrowser

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.common_domain.BaseApplication
import com.apps.fatal.common_domain.LAST_PID
import com.apps.fatal.common_domain.sessionsCounter
import com.apps.fatal.common_domain.setResActivity
import com.apps.fatal.common_ui.BrowserActivity
import com.apps.fatal.common_ui.doOnApplyWindowInsets
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.common_ui.visible
import com.apps.fatal.data.models.url.isHome
import com.apps.fatal.privacybrowser.billing.BillingManager
import com.apps.fatal.privacybrowser.common.FEvent
import com.apps.fatal.privacybrowser.common.FirebaseEvents
import com.apps.fatal.privacybrowser.common.SearchQueryHandler
import com.apps.fatal.privacybrowser.common.launchAndRepeatOnStart
import com.apps.fatal.privacybrowser.common.repeatOnCreated
import com.apps.fatal.privacybrowser.common.repeatOnStarted
import com.apps.fatal.privacybrowser.common.setSmartClickListener
import com.apps.fatal.privacybrowser.common.shake
import com.apps.fatal.privacybrowser.common.utils.RequestReviewUtil
import com.apps.fatal.privacybrowser.ui.fragments.PromoBannerFragment
import com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers.BaseTabContainer
import com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers.TabContainerFragment
import com.apps.fatal.privacybrowser.ui.tutorial.VpnTutorialDialog
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.lanlevio.basevpn.state.ConnectionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Main browser screen. It hosts the tab containers, the search and find-on-page bars, the
 * passwords bar and the VPN button, and it starts the observers that keep them in sync.
 */
open class MainActivity : BrowserActivity(), PromoBannerFragment.HostActivity, VpnTutorialDialog.Host {

    companion object {
        private val timber get() = Timber.tag("MainActivity")

        /**
         * Lets a string be used as its own log tag, for example
         * "BillingManager_Tag-ack".timber.i(...).
         */
        private val String.timber: Timber.Tree get() = Timber.tag(this)
    }

    private enum class ActivityJob {
        CurrentTabObserver, CurrentUrlObserver, CurrentUrlSecurityStateObserver
    }

    private lateinit var vpnBtn: ImageView

    internal lateinit var searchBar: TextView
    private lateinit var mainContainer: View
    private lateinit var searchHeader: ConstraintLayout
    private lateinit var searchCard: MaterialCardView
    private var bottomBar: BottomAppBar? = null
    private lateinit var secureIcon: ImageView
    private lateinit var passwordsBar: ConstraintLayout
    private lateinit var passwordsGroup: Group
    private lateinit var passwordsList: RecyclerView
    private lateinit var passwordsBtn: AppCompatImageButton
    private lateinit var allPasswordsBtn: MaterialButton
    private lateinit var progressBar: LinearProgressIndicator

    private lateinit var searchOnPageBar: ConstraintLayout
    private lateinit var searchOnPageInput: TextInputEditText
    private lateinit var searchOnPageCounterView: AppCompatTextView
    private lateinit var searchOnPageClearBtn: ImageButton
    private lateinit var searchOnPageUp: ImageButton
    private lateinit var searchOnPageDown: ImageButton
    private lateinit var searchOnPageClose: ImageButton

    private var currentFragmentContainer: BaseTabContainer<*, *>? = null

    /**
     * Tracks launched observer jobs by kind, so each ActivityJob kind is started at most once.
     */
    private val jobs = LinkedHashSet<Pair<ActivityJob, Job>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        timber.i("onCreate()")

        // Called before super.onCreate so that edge-to-edge is set up before the window's content
        // is created.
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback {
            mainBackPressHandler()
        }

        setResActivity(this)

        BaseApplication.setActivityCtx(this)

        setContentView(R.layout.activity_main)

        createNavTabs(viewModel.currentNavTab.value)

        openedTabsManager.bindTabContainerFragment(supportFragmentManager)

        // Read only for its getter's side effect. The value is discarded.
        mainScript

        setupNeededVpnProtocol()

        RequestReviewUtil.canReviewCheck(this@MainActivity)

        mainContainer = findViewById(R.id.mainContainer)
        bottomNavBar = findViewById(R.id.navBar)
        bottomBar = findViewById(R.id.bottomBar)

        searchCard = findViewById(R.id.searchCard)
        searchBar = findViewById(R.id.searchBar)
        secureIcon = findViewById(R.id.secureIcon)
        searchHeader = findViewById(R.id.header)

        passwordsBar = findViewById(R.id.passwordsBar)
        passwordsGroup = findViewById(R.id.passwordsGroup)
        passwordsList = findViewById(R.id.passwordsList)
        passwordsBtn = findViewById(R.id.passwordsBtn)
        allPasswordsBtn = findViewById(R.id.allPasswordsBtn)


        progressBar = findViewById(R.id.progressBar)
        vpnBtn = findViewById(R.id.burnBtn)

        searchOnPageBar = findViewById(R.id.searchOnPageBar)
        searchOnPageInput = findViewById(R.id.searchOnPageInput)
        searchOnPageCounterView = findViewById(R.id.searchOnPageCounterView)
        searchOnPageClearBtn = findViewById(R.id.searchOnPageClearBtn)
        searchOnPageUp = findViewById(R.id.searchUpBtn)
        searchOnPageDown = findViewById(R.id.searchDownBtn)
        searchOnPageClose = findViewById(R.id.closeSearchBtn)

        vpnBtn.setOnClickListener {
            openVpn()
        }

        // Main.immediate runs on the main thread without waiting for a later dispatch if already
        // there. The tabs are loaded before the ad filter is set up.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            openedTabsManager.loadTabs(intent)

            setupAdFilter()
        }

        // A new process id means a new session
        if (LAST_PID.valueBlocking != pid) {
            LAST_PID.editBlocking(pid)
            // A missing counter starts at 1; otherwise it is incremented, so a stored 4 becomes 5.
            sessionsCounter.editBlocking(sessionsCounter.valueBlocking?.plus(1) ?: 1)
        }


        // Priority order: tutorial, then rate request, then make-default. The first check that
        // returns true stops the rest, so at most one prompt is shown per launch.
        lifecycleScope.launch {
            if (showTutorialVpnIfNeeded()) {
                return@launch
            }

            if (checkIfRateRequestIsNeeded()) {
                return@launch
            }

            if (checkIfShowMakeDefaultIsNeeded()) {
                return@launch
            }
        }

        // Any failure while sending the analytics event is swallowed, so it cannot abort onCreate.
        runCatching {
            FirebaseEvents.send(
                if (isAppDefault) FEvent.BrowserSetAsDefaultOnOpen else FEvent.BrowserNotSetAsDefaultOnOpen
            )
        }

        autofillManager.collectJsBridgeSaveAuthFlow()
        autofillManager.collectJsBridgeSuggestAuthFlow()

        BillingManager.init(this, viewModel.browserApiRepository, vpnUseCase) { billingResult, list ->
            "BillingManager_Tag-purchase".timber.i("BillingManager.init: $billingResult. Purchases: $list")
            // A null purchase list is skipped. Each listed purchase is acknowledged separately.
            list?.forEach { purchase ->
                BillingManager.acknowledgePurchase(purchase) { _, isAcknowledged ->
                    "BillingManager_Tag-ack".timber.i("BillingManager.acknowledgePurchase: $isAcknowledged")
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            // Null states are dropped, so the handler only ever receives a real subscription
            // state.
            BillingManager.subscriptionState.filterNotNull().collectLatest {
                onSubscriptionStateChanged(it)
            }
        }

        lifecycleScope.launchWhenCreated {
            // The first emitted value is skipped, so only later connection changes reach the
            // handler.
            BillingManager.connectionState.drop(1).collectLatest {
                onConnectionStateChanged(it)
            }
        }

        App.checkAndUpdateDarkMode()

        // Re-checked on every start, because the setting may change while the activity is in the
        // background.
        repeatOnStarted {
            App.checkAndUpdateDarkMode()
        }

        searchOnPageClearBtn.setOnClickListener {
            searchOnPageInput.text?.clear()
        }

        searchOnPageClose.setOnClickListener {
            bottomAppBarViewModel.resetMode()
        }

        searchOnPageDown.setOnClickListener {
            openedTabsManager.getCurrentTabBrowserView()?.findNext(true)
        }

        searchOnPageUp.setOnClickListener {
            openedTabsManager.getCurrentTabBrowserView()?.findNext(false)
        }

        searchOnPageInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val query = s.toString()
                // An empty query hides the counter and clear button and disables up/down.
                // findAllAsync is still called with the empty query.
                if (query.isEmpty()) {
                    searchOnPageCounterView.gone()
                    searchOnPageClearBtn.gone()
                    searchOnPageUp.isEnabled = false
                    searchOnPageDown.isEnabled = false
                } else {
                    searchOnPageClearBtn.visible()
                }
                openedTabsManager.getCurrentTabBrowserView()?.findAllAsync(query)
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        repeatOnCreated {
            bottomNavBar.currentTabFlow.collectLatest {
                onCurrentTabFlowChanged(it)
            }
        }

        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                onBackgroundWork()
            }
        }

        repeatOnCreated {
            bottomNavBar.btnClickFlow.collectLatest {
                onBtnClickFlow(it)
            }
        }

        launchAndRepeatOnStart(lifecycle, lifecycleScope, Dispatchers.Main) {
            // Seeded from the current value, so the first collected emission does not fire
            // onVpnStateFlow. Only real connected/disconnected transitions reach it.
            var isConnectedNow = vpnUseCase.connectionStateFlow.value == ConnectionState.CONNECTED
            vpnUseCase.connectionStateFlow.collectLatest { state ->
                val isConnected = state == ConnectionState.CONNECTED
                if (isConnected != isConnectedNow) {
                    isConnectedNow = isConnected
                    onVpnStateFlow(isConnected)
                }
            }
        }

        // Guarded by the jobs set so that a second call cannot start a duplicate observer.
        if (jobs.none { pair -> pair.first == ActivityJob.CurrentTabObserver }) {
            jobs.add(ActivityJob.CurrentTabObserver to lifecycleScope.launch(Dispatchers.IO) {
                // Both observers read the same current-tab LiveData on the IO dispatcher. Equal
                // consecutive values are skipped.
                openedTabsManager.getCurrentTabLiveData().asFlow().distinctUntilChangedBy {
                    it
                }.collectLatest {
                    onCurrentTabChanged(it)
                }
            })
        }

        if (jobs.none { pair -> pair.first == ActivityJob.CurrentUrlObserver }) {
            jobs.add(ActivityJob.CurrentUrlObserver to lifecycleScope.launch(Dispatchers.IO) {
                openedTabsManager.getCurrentTabLiveData().asFlow().distinctUntilChangedBy {
                    it
                }.collectLatest {
                    onCurrentUrlChanged(it)
                }
            })
        }

        // A null container also fails this check, so the tab buttons start disabled until a
        // TabContainerFragment is set.
        if (currentFragmentContainer !is TabContainerFragment) {
            disableTabButtons()
        }

        repeatOnCreated {
            SearchQueryHandler.queryFlow.collectLatest { query ->
                onSearchQuery(query)
            }
        }

        repeatOnCreated {
            SearchQueryHandler.currentAddressString.asFlow().collectLatest {
                onAddressChanged(it)
            }
        }

        repeatOnStarted {
            openedTabsManager.getCurrentGroupFlow()
                .distinctUntilChanged()
                .collectLatest {
                    onGroupChanged(it)
                }
        }

        // Below API 30 the decor fits system windows itself, and the listener below consumes the
        // insets.
        val isWindowInsetsHandlingBroken = Build.VERSION.SDK_INT < 30
        WindowCompat.setDecorFitsSystemWindows(window, isWindowInsetsHandlingBroken)

        // Only display-cutout insets are applied here, with the bottom side left out.
        WindowInsetsHandler.applyInsets(
            mainContainer,
            WindowInsetsCompat.Type.displayCutout(),
            false,
            applyBottom = false
        )
        mainContainer.doOnApplyWindowInsets { view, insets ->
            // A visible keyboard switches the bottom bar to the passwords bar
            val imeVisible = ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) == true

            if (imeVisible) {
                bottomAppBarViewModel.setPasswordBarModeIfAppropriate()
            } else {
                updateSearchBar()
                bottomAppBarViewModel.resetModeIfPasswordBar()
            }

            // The translation is reset on every insets pass so that any leftover shift does not
            // persist.
            view.translationX = 0f
            view.translationY = 0f

            // On older APIs the insets are consumed so children do not apply them again. On newer
            // APIs they pass through.
            if (isWindowInsetsHandlingBroken) {
                WindowInsetsCompat.CONSUMED
            } else {
                insets
            }
        }


        searchCard.setSmartClickListener {
            // Nothing is copied for an empty URL or the home page. Otherwise the card shakes as
            // feedback and the URL goes to the clipboard.
            if (!openedTabsManager.currentUrl?.url.isNullOrEmpty()) {
                val currentUrl = openedTabsManager.currentUrl
                if (currentUrl != null && !currentUrl.isHome()) {
                    it.shake()
                    openedTabsManager.copyUrlToClipboard(this)
                }
            }
        }

        repeatOnStarted {
            bottomAppBarViewModel.uiState.collectLatest {
                onUiStateChanged(it)
            }
        }
    }
}
