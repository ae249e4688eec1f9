/*
 * Runs the browser's main screen: three tab containers (home, opened tabs, menu) kept as fragments
 * in one container and switched by show/hide, plus a bottom app bar with a search header,
 * passwords bar, find-on-page bar, load progress and a VPN button. onCreate builds the containers,
 * binds the views, then starts coroutine collectors on tab, search, billing, VPN and bottom-bar
 * state. Those collectors hand each value to helper actions or to view updaters such as
 * updateSearchBar. Bar mode and visibility requests go to BottomAppBarViewModel rather than
 * straight to the views, and its uiState is collected while the activity is started. The shown
 * container's child FragmentManager is tracked so fragment lifecycle callbacks can recompute how
 * the bottom bar appears. Links from intents, new-window requests and the search button all pass
 * through openLink, which may create a tab and then hands the request to an action started on the
 * main dispatcher.
 */
package com.apps.fatal.privacybrowser

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.app_domain.repositories.entities.OpenedTabType
import com.apps.fatal.common_domain.BaseApplication
import com.apps.fatal.common_domain.BrowserLanguage
import com.apps.fatal.common_domain.IS_DEFAULT_WAS_REQUESTED
import com.apps.fatal.common_domain.IS_RATE_WAS_REQUESTED
import com.apps.fatal.common_domain.LANGUAGE_SETTING
import com.apps.fatal.common_domain.LAST_PID
import com.apps.fatal.common_domain.TUTORIAL_NEEDED
import com.apps.fatal.common_domain.USE_OPENVPN
import com.apps.fatal.common_domain.USE_SHADOWSOCKS
import com.apps.fatal.common_domain.UrlUtils
import com.apps.fatal.common_domain.analytics.AnalyticsEvent
import com.apps.fatal.common_domain.entities.JsAuthFormEntity
import com.apps.fatal.common_domain.postDelayed
import com.apps.fatal.common_domain.sessionsCounter
import com.apps.fatal.common_domain.resActivity
import com.apps.fatal.common_domain.showToast
import com.apps.fatal.common_ui.AdBlocker
import com.apps.fatal.common_ui.BrowserActivity
import com.apps.fatal.common_ui.custom_view.BrowserNavBar
import com.apps.fatal.common_ui.data.UsersRequestInput
import com.apps.fatal.common_ui.data.tryGetUrl
import com.apps.fatal.common_ui.doOnApplyWindowInsets
import com.apps.fatal.common_ui.extension.launchOnStarted
import com.apps.fatal.common_ui.extension.setTint
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.hideKeyboard
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseSavedStateViewModelFactory
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.setupOnAction
import com.apps.fatal.common_ui.setDebounceClickListener
import com.apps.fatal.common_ui.showKeyboard
import com.apps.fatal.common_ui.snackbar.showDoneSnackbarGlobal
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.common_ui.view.helpers.setThrottledOnClickListener
import com.apps.fatal.common_ui.visible
import com.apps.fatal.common_ui.visibleIf
import com.apps.fatal.data.models.url.isHome
import com.apps.fatal.privacybrowser.billing.BillingManager
import com.apps.fatal.privacybrowser.common.FEvent
import com.apps.fatal.privacybrowser.common.FirebaseEvents
import com.apps.fatal.privacybrowser.common.LocaleService
import com.apps.fatal.privacybrowser.common.Nav
import com.apps.fatal.privacybrowser.common.OpenedTabsManager
import com.apps.fatal.privacybrowser.common.RemoteConfig
import com.apps.fatal.privacybrowser.common.SearchQueryHandler
import com.apps.fatal.privacybrowser.common.SecureConnectionState
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.common.autofill_tools.AutofillManager
import com.apps.fatal.privacybrowser.common.helper.DefaultBrowserChooserHelper
import com.apps.fatal.privacybrowser.common.launchAndRepeatOnStart
import com.apps.fatal.privacybrowser.common.repeatOnCreated
import com.apps.fatal.privacybrowser.common.repeatOnStarted
import com.apps.fatal.privacybrowser.common.setSmartClickListener
import com.apps.fatal.privacybrowser.common.shake
import com.apps.fatal.privacybrowser.common.utils.RequestReviewUtil
import com.apps.fatal.privacybrowser.databinding.TabContainerFragmentBinding
import com.apps.fatal.privacybrowser.ui.fragments.PromoBannerFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.RateUsFragment
import com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers.BaseTabContainer
import com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers.FragmentAnimation
import com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers.MoreContainerFragment
import com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers.OpenedTabsContainerFragment
import com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers.TabContainerFragment
import com.apps.fatal.privacybrowser.ui.holders.PasswordBarItem
import com.apps.fatal.privacybrowser.ui.tutorial.VpnTutorialDialog
import com.apps.fatal.privacybrowser.ui.viewmodels.BottomAppBarUiState
import com.apps.fatal.privacybrowser.ui.viewmodels.BottomAppBarUiState.Mode.NAVIGATION_ONLY
import com.apps.fatal.privacybrowser.ui.viewmodels.BottomAppBarUiState.Mode.PASSWORDS_BAR
import com.apps.fatal.privacybrowser.ui.viewmodels.BottomAppBarUiState.Mode.SEARCH_ON_PAGE
import com.apps.fatal.privacybrowser.ui.viewmodels.BottomAppBarViewModel
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsViewModel
import com.apps.fatal.privacybrowser.ui.viewmodels.TabViewState
import com.apps.fatal.vpn_domain.VpnUseCase
import com.apps.fatal.vpn_domain.repositories.VpnRepository
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.lanlevio.basevpn.state.ConnectionState
import java.io.InputStream
import javax.inject.Inject
import kotlin.jvm.internal.Ref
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
import com.apps.fatal.common_domain.valueBlocking

/**
 * Implements the promo-banner and VPN-tutorial host interfaces at the end of the class by pointing
 * them at this activity's own fragment manager, VPN button and VPN screen.
 */
open class MainActivity : BrowserActivity(), PromoBannerFragment.HostActivity, VpnTutorialDialog.Host {

    companion object {
        /**
         * Length in milliseconds of the slide-in that updateBottomBar plays when the bar appears
         * from gone in ANIMATED mode.
         */
        private const val BOTTOM_BAR_APPEAR_DURATION_MS = 100L
        private const val TAG = "MainActivity"

        /**
         * Each read builds a new tree tagged "MainActivity"; getTimber is also used directly with
         * other tags for billing and intent logs.
         */
        val timber: Timber.Tree get() = getTimber("MainActivity")
        fun getTimber(tag: String): Timber.Tree = Timber.tag(tag)
    }

    /**
     * One-shot action run by the notification permission launcher, only when notifications turn
     * out to be enabled; it is cleared before it runs and also on refusal, so it never runs twice.
     */
    private var afterPermissionGranted: (() -> Unit)? = null
    private lateinit var allPasswordsBtn: MaterialButton
    private var bottomBar: BottomAppBar? = null
    lateinit var bottomNavBar: BrowserNavBar
    /**
     * Points at the tab container fragment that is currently shown; changed only through
     * updateCurrentFragmentContainer, which keeps currentFragmentManager in step with it.
     */
    private var currentFragmentContainer: BaseTabContainer<*, *>? = null
    /**
     * Child FragmentManager of currentFragmentContainer; fragmentLifecycleCallbacks is registered
     * on this manager only, and it is the manager that dialogs and the current-screen lookup use.
     */
    private var currentFragmentManager: FragmentManager? = null
    private lateinit var mainContainer: View
    private lateinit var passwordsBar: ConstraintLayout
    private lateinit var passwordsBtn: AppCompatImageButton
    private lateinit var passwordsGroup: Group
    private lateinit var passwordsList: RecyclerView
    internal lateinit var searchBar: TextView
    private lateinit var searchCard: MaterialCardView
    private lateinit var searchHeader: ConstraintLayout
    private lateinit var searchOnPageBar: ConstraintLayout
    private lateinit var searchOnPageClearBtn: ImageButton
    private lateinit var searchOnPageClose: ImageButton
    private lateinit var searchOnPageCounterView: AppCompatTextView
    private lateinit var searchOnPageDown: ImageButton
    private lateinit var searchOnPageInput: TextInputEditText
    private lateinit var searchOnPageUp: ImageButton
    private lateinit var secureIcon: ImageView
    private lateinit var vpnBtn: ImageView

    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory

    @Inject
    lateinit var savedStateViewModelFactory: BaseSavedStateViewModelFactory

    @Inject
    lateinit var openedTabsManager: OpenedTabsManager

    @Inject
    lateinit var vpnUseCase: VpnUseCase

    @Inject
    lateinit var vpnRepository: VpnRepository

    init {
        // Injection runs in the constructor, so the factories are set before the viewModels
        // delegates below first read them.
        appInjector.inject(this)
    }

    /**
     * Built through the saved-state factory; its currentNavTab decides which container
     * createNavTabs shows first.
     */
    val viewModel: MainViewModel by viewModels {
        savedStateViewModelFactory
    }

    internal val bottomAppBarViewModel: BottomAppBarViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Feeds passwordsList while the passwords bar is shown; updatePasswordsBarVisibility detaches
     * it and clears its list when the bar hides.
     */
    private val passwordsAdapter = CommonRecyclerAdapter.Simple()
    private val autofillManager: AutofillManager by lazy { AutofillManager(this) }
    private var currentScreenFragment: BaseFragment<*, *>? = null
    private val defaultBrowserChooser by lazy { DefaultBrowserChooserHelper(this) }

    /**
     * Reads the raw main_script resource into a String on first access, sizing the buffer from
     * available(); the result is an empty string when there are no resources. onCreate touches
     * this value so the read happens at startup.
     */
    val mainScript by lazy {
        if (resources != null) {
            val inputStream: InputStream? =
                resources.openRawResource(com.apps.fatal.common_ui.R.raw.main_script)
            if (inputStream != null) {
                val b = ByteArray(inputStream.available())
                inputStream.read(b)
                return@lazy String(b)
            }
        }
        return@lazy ""
    }
    /**
     * Registered recursively on the current container's child manager; a resume or detach of any
     * fragment below it re-checks the top screen with isManagerChanged = false, so bar changes
     * inside one container use the ANIMATED mode.
     */
    private val fragmentLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
            super.onFragmentResumed(fm, fragment)
            onCurrentFragmentChanged(false)
        }

        override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
            super.onFragmentDetached(fm, f)
            onCurrentFragmentChanged(false)
        }
    }
    private lateinit var progressBar: LinearProgressIndicator
    /**
     * Delayed hide scheduled once progress reaches 100; each new 100 cancels the previous one, so
     * only the latest hide runs.
     */
    internal var progressPostAnimationJob: Job? = null

    /**
     * Keys for the jobs set; onCreate and launchCurrentUrlSecurityStateObserver check or replace
     * by key so that at most one job per key is kept.
     */
    internal enum class ActivityJob {
        CurrentTabObserver,
        CurrentUrlObserver,
        CurrentUrlSecurityStateObserver

    }
    /**
     * Holds the long-running observers; onDestroy cancels each of them and then empties the set.
     */
    private val jobs = mutableSetOf<Pair<ActivityJob, Job>>()

    /**
     * Registered while the activity is being constructed, as the Activity Result API requires
     * registration before the activity is started.
     */
    private var showNotificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (isHasPermission()) {
                afterPermissionGranted?.let {
                    afterPermissionGranted = null
                    it()
                }
            } else {
                afterPermissionGranted = null
            }
        }

    /**
     * Name of the intent extra that openAppWithDeeplink loads in the current tab when no app can
     * handle the deeplink.
     */
    private val INTENT_FALLBACK_URL = "browser_fallback_url"

    /**
     * Only the end Y, truncated to Int, and the event reach the scroll listener; fromY is not
     * used.
     */
    override fun onTouchEvent(fromY: Float, toY: Float, e: MotionEvent){
        onScrollCall?.onScrollChanged(toY.toInt(), e)
    }

    /**
     * Both tab buttons go to the DISABLED nav bar state; used when leaving home and when onCreate
     * starts on a container other than home.
     */
    private fun disableTabButtons() {
        bottomAppBarViewModel.setNavBarState(BottomAppBarUiState.NavBarState.DISABLED)
    }

    override fun setNavBarHomeTabState() {
        bottomAppBarViewModel.setNavBarState(BottomAppBarUiState.NavBarState.HOME_TAB)
    }

    override fun setNavBarBrowserTabState() {
        bottomAppBarViewModel.setNavBarState(BottomAppBarUiState.NavBarState.BROWSER_TAB)
    }

    /**
     * Hides the bar and puts it back to 0 without animation, so the next page load starts from
     * empty.
     */
    override fun resetProgress() {
        progressBar.gone()
        progressBar.setProgressCompat(0, false)
    }

    /**
     * Ignores progress from tabs other than the current one. Values of 50 or less are shown as 50,
     * so 20 displays as 50 and 70 animates to 70; 100 animates to full and, 300 ms later,
     * resetProgress hides the bar.
     */
    override fun setProgressValue(progress: Int, tid: String?) {
        if (tid == openedTabsManager.getCurrentTabLiveData().value?.id) {
            progressBar.visible()
            if (progressBar.visibility == View.VISIBLE && progress > 50) {
                if(progress == 100){
                    progressBar.setProgressCompat(progress, true)
                    progressPostAnimationJob?.cancel()
                    progressPostAnimationJob = lifecycleScope.postDelayed(
                        300, Dispatchers.Main
                    ) {
                        resetProgress()
                    }
                } else {
                    progressBar.setProgressCompat(progress, true)
                }
            } else {
                progressBar.setProgressCompat(50, true)
            }
        }
    }

    /**
     * Opens the VPN screen from the More tab navigation; shared by the VPN button and the tutorial
     * callback.
     */
    private fun openVpn() {
        Nav.MoreTab.openVpn(
            activity = this
        )
    }

    /**
     * Returns true when the tutorial is going to be shown, which stops onCreate's startup chain
     * before the rate and default-browser prompts; the tutorial check itself runs inside
     * repeatOnStarted.
     */
    private suspend fun showTutorialVpnIfNeeded(): Boolean {
        timber.v("checkIfTutorialVpnNeeded()")
        return if (isNeedTutorialVpn()) {
            repeatOnStarted { TutorialVpnChecker(this).checkTutorialVpn() }
            true
        } else {
            timber.v("checkIfTutorialVpnNeeded() -- no need")
            false
        }
    }

    /**
     * Only a stored true flag for this tutorial type can lead to the tutorial. When remote config
     * shows the VPN on home or has the tutorial off, the flag is cleared to false, so later
     * launches return false at once; e.g. showVpnOnHome = true gives false and clears the flag.
     */
    suspend fun isNeedTutorialVpn(): Boolean {
        return if (TUTORIAL_NEEDED.getValue(VpnTutorialDialog.tutorialType) == true) {
            val showToHome = !RemoteConfig.showVpnOnHome && RemoteConfig.tutorialVpnEnabled
            if (!showToHome) {
                TUTORIAL_NEEDED.edit(VpnTutorialDialog.tutorialType, false)
            }
            showToHome
        } else {
            false
        }
    }

    /**
     * Schedules the rate prompt 5000 ms after the activity is started and tells the caller that a
     * prompt is pending.
     */
    private suspend fun checkIfRateRequestIsNeeded(): Boolean {
        return if (isNeedRateRequest()) {
            openAfterDelay(5000L, RateRequestCallback(this))
            true
        } else {
            false
        }
    }

    /**
     * A missing session count counts as 0, so sessions 0 to 2 never prompt. From session 3 on it
     * prompts only when the stored flag is exactly false; an unset (null) flag also gives false.
     */
    private suspend fun isNeedRateRequest(): Boolean {
        return if ((sessionsCounter.getValue() ?: 0) < 3) {
            false
        } else {
            IS_RATE_WAS_REQUESTED.getValue() == false
        }
    }

    /**
     * Same pattern as the rate prompt: a RateRequestCallback-like default-browser callback is
     * scheduled 5000 ms out and true ends the startup chain.
     */
    private suspend fun checkIfShowMakeDefaultIsNeeded(): Boolean {
        return if (isNeedShowMakeDefault()) {
            openAfterDelay(5000L, DefaultRequestCallback(this))
            true
        } else false
    }

    /**
     * Fires only on exactly the fifth session, e.g. a count of 4 or 6 returns false, and then only
     * if the prompt was never shown and this app is not already the default browser.
     */
    private suspend fun isNeedShowMakeDefault(): Boolean {
        val sessionsCount = sessionsCounter.getValue()
        if (sessionsCount != 5) return false
        return IS_DEFAULT_WAS_REQUESTED.getValue() == false && !isAppDefault
    }

    /**
     * Wraps the delay and action in a block handed to launchOnStarted, so the wait is tied to the
     * activity lifecycle instead of a bare handler.
     */
    private fun openAfterDelay(delay: Long, action: () -> Unit) {
        launchOnStarted(MainActivityOpenAfterDelayBlock(delay, action))
    }

    /**
     * Once the review flow returns, the first non-hidden child of the current container is
     * checked, and a back step runs only when that child is a RateUsFragment, which closes the
     * rate screen after a review.
     */
    fun openGoogleRateDialog() = RequestReviewUtil.openGoogleRateDialog(this) {
        (currentFragmentContainer?.childFragmentManager?.fragments?.firstOrNull {
            !it.isHidden
        } as? RateUsFragment)?.let {
            invokeBack()
        }
    }

    /**
     * On first run the system language is stored; afterwards a system language that differs from
     * the stored one puts the stored locale back, e.g. system "de" with stored "en" calls
     * setLocale("en"). Any exception is swallowed, so this never breaks startup or configuration
     * changes.
     */
    private fun checkLanguage() {
        try {
            val lang = LocaleService.getCurrentSystemLanguage(this)
            if (LANGUAGE_SETTING.getValueBlocking() == null) {
                LANGUAGE_SETTING.edit(lang)
            } else {
                val cachedLang = LANGUAGE_SETTING.getValueBlocking() ?: BrowserLanguage.default.code
                timber.d("Lang: $lang, cachedLang: $cachedLang")
                if (lang != cachedLang) {
                    LocaleService.setLocale(cachedLang, this)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Sets exactly one of the two protocol flags on every onCreate, overwriting earlier values:
     * shadowsocks when either the SIM or the network country ISO equals "ru", OpenVPN otherwise.
     */
    private fun setupNeededVpnProtocol() {
        val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val countryCodes = listOf(tm.simCountryIso, tm.networkCountryIso)
        if (countryCodes.contains("ru")) {
            USE_SHADOWSOCKS.editBlocking(true)
            USE_OPENVPN.editBlocking(false)
        } else {
            USE_SHADOWSOCKS.editBlocking(false)
            USE_OPENVPN.editBlocking(true)
        }
    }

    /**
     * A configuration change can carry the system locale, so the stored language is checked and
     * applied again afterwards.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        checkLanguage()
    }

    /**
     * The language check is deferred by 500 ms after the base context is attached instead of
     * running during attach.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        lifecycleScope.postDelayed(500L) {
            checkLanguage()
        }
    }

    /**
     * When no fragment has the HOME tag, one transaction adds a container for each Tab, shows only
     * currentTab and hides the rest; executePendingTransactions makes them exist before
     * updateCurrentFragmentContainer reads the child manager. If the HOME fragment already exists,
     * as after the FragmentManager restores its fragments, only currentTab's fragment is looked
     * up.
     */
    private fun createNavTabs(
        currentTab: Tab
    ) {
        timber.v("createNavTabs(), currentTab: $currentTab")
        var currentFragment: Fragment? = null
        supportFragmentManager.apply {
            if (findFragmentByTag(Tab.HOME.tag) == null) {
                beginTransaction().apply {
                    Tab.entries.forEach { iterationTab ->
                        val iterationTag = iterationTab.tag
                        val isCurrent = iterationTab == currentTab
                        // Reuses any fragment already registered under this tag instead of
                        // creating a second container for it.
                        val iterationFragment = findFragmentByTag(iterationTag)
                            ?: createTabFragment(iterationTab)
                        add(R.id.fragmentContainerView, iterationFragment, iterationTag).apply {
                            if (isCurrent) {
                                show(iterationFragment)
                                currentFragment = iterationFragment
                            } else {
                                hide(iterationFragment)
                            }
                        }
                    }
                    commit()
                }
                executePendingTransactions()
            } else {
                findFragmentByTag(currentTab.tag)?.let {
                    currentFragment = it
                }
            }
        }
        // currentFragment is a local var changed inside a lambda, so Kotlin cannot smart-cast it
        // and the elvis return is needed to pass it as non-null.
        if (currentFragment != null) {
            updateCurrentFragmentContainer(currentFragment ?: return)
        } else {
            timber.e("createNavTabs() -- current NavHostFragment is null for tab $currentTab, something went wrong!")
        }
    }

    /**
     * The when covers every Tab, so a new Tab entry will not compile until it gets a container
     * here.
     */
    private fun createTabFragment(tab: Tab): BaseTabContainer<SettingsViewModel, TabContainerFragmentBinding> {
        return when (tab) {
            Tab.HOME -> TabContainerFragment()
            Tab.OPENED_TABS -> OpenedTabsContainerFragment()
            Tab.MENU -> MoreContainerFragment()
        }
    }

    /**
     * Does nothing when the visible fragment already carries the target tag. Otherwise it hides
     * the outgoing container and shows the target, calling onPause and onResume on them directly,
     * commits synchronously and then re-points the tracked container. On HOME the nav bar state
     * follows the current tab's screen, home or browser; other screen states leave it as it is.
     */
    private fun switchNavHostFragment(tab: Tab, noAnimation: Boolean = false) {
        timber.v("switchNavHostFragment(tab=$tab, noAnimation=$noAnimation)")
        val fm = supportFragmentManager
        val currentFragment =
            fm.fragments.firstOrNull { fragment -> fragment.isVisible }
        if (currentFragment?.tag == tab.tag) {
            return
        }
        val fragmentTransaction = fm.beginTransaction()

        // Only the fade-in of the entering container and the fade-out on pop are visible; the
        // other two slots use idle animations.
        if (!noAnimation) {
            fragmentTransaction.setCustomAnimations(
                androidx.appcompat.R.anim.abc_fade_in,
                R.anim.idle_anim_0_dur,
                R.anim.idle_anim_150_dur,
                androidx.appcompat.R.anim.abc_fade_out
            )
        }
        currentFragment?.let {
            it.onPause()
            fragmentTransaction.hide(it)
        }
        var navHostFragment = fm.findFragmentByTag(tab.tag)
        navHostFragment?.let {
            it.onResume()
            fragmentTransaction.show(it)
        }

        fragmentTransaction.commit()
        fm.executePendingTransactions()

        navHostFragment?.let { updateCurrentFragmentContainer(it) }

        if (tab == Tab.HOME) {
            when (openedTabsManager.currentTabScreenState()) {
                TabViewState.State.HOME -> setNavBarHomeTabState()
                TabViewState.State.BROWSER -> setNavBarBrowserTabState()
                else -> {}
            }
        }
    }

    /**
     * Delegates to the shown container's stack; nothing opens when no container has been tracked
     * yet.
     */
    fun openFragmentInCurrentStack(
        fragment: Fragment,
        animation: FragmentAnimation = FragmentAnimation.NONE,
        replace: Boolean = false
    ) {
        currentFragmentContainer?.openFragmentInStack(fragment, animation, replace)
    }

    /**
     * Gives the caller the current container's child manager, so dialogs attach to the shown tab;
     * skipped when none is tracked.
     */
    fun showDialogInCurrentManager(show: (FragmentManager) -> Unit) {
        currentFragmentManager?.let(show)
    }

    /**
     * The ad filter setup gets a callback that clears the filter cache on the main dispatcher.
     */
    private suspend fun setupAdFilter() {
        AdBlocker.setupAdFilter(this) {
            lifecycleScope.launch(Dispatchers.Main) { AdFilterCacheClearer(this@MainActivity).clearCache() }
        }
    }

    // Reloads the VPN server list when none is stored or the last config update has expired.
    internal suspend fun loadVpnIfNeeded() {
        withContext(Dispatchers.IO) {
            timber.v(
                "loadVpnIfNeeded() -- VPNs count: ${viewModel.getVpnsCount()}",
            )
            // Loads servers when the local list is empty or the last config update has expired,
            // then records the new update time so the next call can skip the load.
            if (viewModel.getVpnsCount() == 0 || viewModel.lastConfigUpdateExpired()) {
                viewModel.loadVpnServers()
                viewModel.updateLastConfigUpdateTime()
            }
        }
    }

    /**
     * Edge-to-edge is enabled before super.onCreate. The layout is set before createNavTabs
     * because that method commits fragments into fragmentContainerView and executes them at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        timber.i("onCreate()")

        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback {
            mainBackPressHandler()
        }

        // Stores this activity in two global references used elsewhere in the app.
        resActivity = this

        BaseApplication.activityCtx = this

        setContentView(R.layout.activity_main)

        // Shows whichever nav tab the view model holds, so a recreated activity opens on the same
        // container.
        createNavTabs(viewModel.currentNavTab.value)

        // Binding happens after createNavTabs so the tab manager sees the containers that were
        // just added.
        openedTabsManager.bindTabContainerFragment(supportFragmentManager)

        mainScript

        // Runs on every creation, so the protocol flags always match the SIM and network country
        // at launch.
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

        // The view bound from burnBtn acts as the VPN button and opens the VPN screen.
        vpnBtn.setOnClickListener {
            openVpn()
        }

        // Main.immediate starts tab loading without waiting for a dispatch, and the ad filter is
        // set up only after loadTabs returns.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            openedTabsManager.loadTabs(intent)

            setupAdFilter()
        }

        // A new process id means a new session
        if (LAST_PID.valueBlocking != android.os.Process.myPid()) {
            LAST_PID.editBlocking(android.os.Process.myPid())
            // A missing counter starts at 1; otherwise it goes up by one, e.g. 4 becomes 5, which
            // is the session on which the default-browser prompt can appear.
            sessionsCounter.editBlocking(sessionsCounter.valueBlocking?.plus(1) ?: 1)
        }


        // At most one startup prompt per launch: the first check that returns true ends the
        // coroutine, so the VPN tutorial comes before the rate request and the rate request before
        // the default-browser prompt.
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

        // An analytics failure is caught and dropped so it cannot stop onCreate.
        runCatching {
            FirebaseEvents.send(
                if (isAppDefault) FEvent.BrowserSetAsDefaultOnOpen else FEvent.BrowserNotSetAsDefaultOnOpen
            )
        }

        autofillManager.collectJsBridgeSaveAuthFlow()
        autofillManager.collectJsBridgeSuggestAuthFlow()

        // Every purchase returned at init is acknowledged, and both results are only logged.
        BillingManager.init(this, viewModel.browserApiRepository, vpnUseCase) { billingResult, list ->
            getTimber("BillingManager_Tag-purchase").i("BillingManager.init: $billingResult. Purchases: $list")
            list?.forEach { purchase ->
                BillingManager.acknowledgePurchase(purchase) { _, isAcknowledged ->
                    getTimber("BillingManager_Tag-ack").i("BillingManager.acknowledgePurchase: $isAcknowledged")
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            // Null subscription states are skipped, and collectLatest drops work for a state once
            // a newer one arrives.
            BillingManager.subscriptionState.filterNotNull().collectLatest {
                MainActivityOnCreate7Action(this@MainActivity)(it)
            }
        }

        lifecycleScope.launchWhenCreated {
            // drop(1) skips the first value the connection-state flow emits, so only later changes
            // reach the action.
            BillingManager.connectionState.drop(1).collectLatest {
                MainActivityOnCreate8Action(this@MainActivity)(it)
            }
        }

        // Dark mode is checked once now and again on each start, along with a further block.
        App.checkAndUpdateDarkMode()

        repeatOnStarted {
            App.checkAndUpdateDarkMode()
            MainActivityOnCreate9Block()()
        }

        // Clearing the field triggers the TextWatcher below, which resets the counter and arrows.
        searchOnPageClearBtn.setOnClickListener {
            searchOnPageInput.text?.clear()
        }

        searchOnPageClose.setOnClickListener {
            bottomAppBarViewModel.resetMode()
        }

        // findNext(true) moves to the next match and findNext(false) to the previous one in the
        // current tab's view.
        searchOnPageDown.setOnClickListener {
            openedTabsManager.getCurrentTabBrowserView()?.findNext(true)
        }

        searchOnPageUp.setOnClickListener {
            openedTabsManager.getCurrentTabBrowserView()?.findNext(false)
        }

        // An empty query hides the counter and clear button and disables both arrows; otherwise
        // only the clear button is shown here, as the counter and arrows are set by the find
        // listener installed in updateFindOnPage. The search always runs, and an empty string
        // clears the highlights.
        searchOnPageInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val query = s.toString()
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

        // Each selected nav bar tab goes to NavBarTabHandler, and collectLatest drops the handling
        // of an older selection.
        repeatOnCreated {
            bottomNavBar.currentTabFlow.collectLatest {
                NavBarTabHandler(this@MainActivity)(it)
            }
        }

        // RequestFlowObserver receives the scope created by withContext, so its work runs on the
        // IO dispatcher.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                RequestFlowObserver(this@MainActivity)(this)
            }
        }

        // Nav bar button clicks go to onTabNavAction one at a time, newest first.
        repeatOnCreated {
            bottomNavBar.btnClickFlow.collectLatest {
                onTabNavAction(it)
            }
        }

        lifecycle.launchAndRepeatOnStart(lifecycleScope, Dispatchers.Main) {
            // Seeded from the current value, so the first collected emission does not count as a
            // new connection. Every state updates the VPN icon.
            val isConnectedNow = Ref.BooleanRef()
            isConnectedNow.element = vpnUseCase.connectionStateFlow.value == ConnectionState.CONNECTED
            vpnUseCase.connectionStateFlow.collectLatest { state ->
                onVpnStateChanged(state, isConnectedNow)
            }
        }

        // The key check stops a second current-tab observer from being launched while one is still
        // recorded in jobs.
        if (jobs.none { pair -> pair.first == ActivityJob.CurrentTabObserver }) {
            jobs.add(ActivityJob.CurrentTabObserver to lifecycleScope.launch(Dispatchers.IO) {
                // Both observers read the same current-tab LiveData on the IO dispatcher. Values
                // with the same tab id (here) or visible URL (below) as the previous are skipped.
                openedTabsManager.getCurrentTabLiveData().asFlow().distinctUntilChangedBy {
                    // Only a change in the selected tab id reaches onTabSelected.
                    TabIdSelector(it)
                }.collectLatest {
                    onTabSelected(it)
                }
            })
        }

        if (jobs.none { pair -> pair.first == ActivityJob.CurrentUrlObserver }) {
            jobs.add(ActivityJob.CurrentUrlObserver to lifecycleScope.launch(Dispatchers.IO) {
                openedTabsManager.getCurrentTabLiveData().asFlow().distinctUntilChangedBy {
                    // Only a change in the visible URL reaches the address handler, even when the
                    // tab id stays the same.
                    VisibleUrlSelector(it)
                }.collectLatest {
                    onCurrentTabAddressChanged(it)
                }
            })
        }

        // Tab buttons start disabled unless the shown container is the home container.
        if (currentFragmentContainer !is TabContainerFragment) {
            disableTabButtons()
        }

        repeatOnCreated {
            // Raw search input is forwarded to onSearchInput, and collectLatest drops an older
            // query that is still being handled.
            SearchQueryHandler.queryFlow.collectLatest { query ->
                onSearchInput(query)
            }
        }

        repeatOnCreated {
            // Changes of the current address string are forwarded to the search bar handler.
            SearchQueryHandler.currentAddressString.asFlow().collectLatest {
                onSearchQueryChanged(it)
            }
        }

        repeatOnStarted {
            // The current group flow is mapped to the search bar flag, and distinctUntilChanged
            // passes only real changes on to onSearchBarFlagChanged.
            MainActivityOnCreate25MappedFlow(openedTabsManager.getCurrentGroupFlow())
                .distinctUntilChanged()
                .collectLatest {
                    onSearchBarFlagChanged(it)
                }
        }

        // Below API 30 the decor fits system windows and the insets listener consumes the insets;
        // from API 30 the content draws edge-to-edge and the insets are passed on.
        val isWindowInsetsHandlingBroken = Build.VERSION.SDK_INT < 30
        WindowCompat.setDecorFitsSystemWindows(window, isWindowInsetsHandlingBroken)

        // Only display cutout insets are applied as padding here, with the bottom side left out.
        WindowInsetsHandler.applyInsets(
            mainContainer,
            WindowInsetsCompat.Type.displayCutout(),
            false,
            bottom = false
        )
        mainContainer.doOnApplyWindowInsets { view, insets ->
            // A visible keyboard switches the bottom bar to the passwords bar
            val imeVisible = ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) == true

            if (imeVisible) {
                bottomAppBarViewModel.setPasswordBarModeIfAppropriate()
            } else {
                // When the keyboard is gone the search bar text is refreshed from the current
                // address before the passwords bar mode is dropped.
                updateSearchBar()
                bottomAppBarViewModel.resetModeIfPasswordBar()
            }

            // Any offset left on the container is cleared on each insets pass.
            view.translationX = 0f
            view.translationY = 0f

            if (isWindowInsetsHandlingBroken) {
                WindowInsetsCompat.CONSUMED
            } else {
                insets
            }
        }


        // A long press copies the current URL and shakes the card, but only when the URL is
        // non-empty and not the home page; a normal click opens the search input.
        searchCard.setSmartClickListener(onLongClick = {
            if (!openedTabsManager.getCurrentUrl()?.value.isNullOrEmpty()) {
                val currentUrl = openedTabsManager.getCurrentUrl()
                if (currentUrl != null && !currentUrl.isHome()) {
                    it.shake()
                    openedTabsManager.copyUrlToClipboard(this)
                }
            }
        }) { Nav.MainTab.openSearchInput(this) }

        repeatOnStarted {
            // Each bottom bar state goes to a separate action while started, and collectLatest
            // skips an older state that has been replaced.
            bottomAppBarViewModel.uiState.collectLatest {
                MainActivityOnCreate29Action(this@MainActivity)(it)
            }
        }
    }

    /**
     * Cancels and removes any earlier security observer before adding a new one, so only one runs.
     * The new one collects non-null connection security states on IO and hands them to
     * SecurityStateUpdater.
     */
    internal fun launchCurrentUrlSecurityStateObserver() {
        jobs.find { it.first == ActivityJob.CurrentUrlSecurityStateObserver }?.let {
            it.second.cancel()
            jobs.removeAll { job -> job.first == ActivityJob.CurrentUrlSecurityStateObserver }
        }
        jobs.add(ActivityJob.CurrentUrlSecurityStateObserver to lifecycleScope.launch(Dispatchers.IO) {
            openedTabsManager.getCurrentConnectionSecurityFlow().filterNotNull().collectLatest(SecurityStateUpdater(this@MainActivity))
        })
    }
    ////////////////////

    override fun onStart() {
        timber.i("onStart()")
        super.onStart()
    }

    override fun onStop() {
        timber.i("onStop()")
        super.onStop()
    }

    /**
     * Moves the lifecycle callbacks from the old child manager to the new container's one and
     * reports the change with isManagerChanged = true. The cast throws ClassCastException for a
     * fragment that is not a BaseTabContainer.
     */
    private fun updateCurrentFragmentContainer(fragment: Fragment) {
        if (fragment != currentFragmentContainer) {
            val container = fragment as BaseTabContainer<*, *>
            currentFragmentContainer = container
            currentFragmentManager?.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks)
            currentFragmentManager = container.childFragmentManager
            currentFragmentManager?.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, true)
            onCurrentFragmentChanged(true)
        }
    }

    /**
     * Acts only when the top screen differs from the last one seen. A screen with a bottom bar
     * appears IMMEDIATE after a container switch and ANIMATED inside the same container; a screen
     * without one, or none at all, gives NONE.
     */
    private fun onCurrentFragmentChanged(isManagerChanged: Boolean) {
        val currentFragment = findCurrentFragment()
        if (currentFragment != currentScreenFragment) {
            timber.v("onCurrentFragmentChanged() -- currentFragment: $currentFragment")
            currentScreenFragment = currentFragment
            bottomAppBarViewModel.setAppearanceMode(
                if (currentFragment != null && currentFragment.hasBottomAppBar) {
                    if (isManagerChanged) BottomAppBarUiState.AppearMode.IMMEDIATE
                    else BottomAppBarUiState.AppearMode.ANIMATED
                } else BottomAppBarUiState.AppearMode.NONE
            )
        }
    }

    /**
     * The last BaseFragment in the child manager's list is treated as the top screen; other
     * fragment types are skipped.
     */
    private fun findCurrentFragment(): BaseFragment<*, *>? {
        return currentFragmentManager?.fragments
            ?.filterIsInstance<BaseFragment<*, *>>()
            ?.lastOrNull()
    }

    /**
     * A missing browser view counts as unable to go back or forward; any exception is caught,
     * logged and returned as a failed Result.
     */
    internal fun setBackForwardButtonsState(): Result<Unit> = runCatching {
        bottomAppBarViewModel.updateNavigationState(
            openedTabsManager.getCurrentTabBrowserView()?.canGoBack() == true,
            openedTabsManager.getCurrentTabBrowserView()?.canGoForward() == true
        )
    }.onFailure { e -> getTimber("setBackForwardButtonsState").e(e) }

    private fun requestPermission() {
        // Asks for POST_NOTIFICATIONS; the launcher's result callback decides whether
        // afterPermissionGranted runs.
        showNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Below API 33 no runtime permission is needed, so only API 33 and up depend on whether
     * notifications are enabled.
     */
    private fun isHasPermission(): Boolean = Build.VERSION.SDK_INT < 33
            || NotificationManagerCompat.from(this@MainActivity).areNotificationsEnabled()


/**
 * Returns the fragment whose tag equals the name of the top back-stack entry in the current child
 * manager; null when the stack is empty or no fragment carries that tag.
 */
fun getCurrentFragmentId(): Fragment? = (currentFragmentManager?.let {
    if (it.backStackEntryCount > 0) {
        currentFragmentManager?.getBackStackEntryAt(it.backStackEntryCount - 1)?.name
    } else null
})?.let {
    currentFragmentManager?.findFragmentByTag(it)
}
////////////////////////////////////////////

    // GENERAL GUI HANDLERS
    fun isHomeTabOpened(): Boolean = openedTabsManager.isAnyTabVisibleNow()

    /**
     * The data URI wins over EXTRA_TEXT; the link opens in a new tab without a forced load, and a
     * parse or open failure shows a toast. Both fields are then cleared from the intent, so a
     * later read of it finds nothing to open.
     */
    private fun handleIntentData(intent: Intent) {
        val data = intent.dataString
        val extra = intent.getStringExtra(Intent.EXTRA_TEXT)

        getTimber("NEW-INTENT").d("Date: $data. Extra: $extra")

        val url = data ?: extra
        if (url != null) {
            try {
                getTimber("NEW-INTENT").d("Open -- $url")
                openLink(Uri.parse(url), needLoad = false, isAuto = true, inNewTab = true)
            } catch (e: Exception) {
                showToast("Oops...")
            }
        }

        intent.removeExtra(Intent.EXTRA_TEXT)
        intent.data = null
    }

    /**
     * Each attempt runs 1000 ms after being posted and stops the VPN only when it is not
     * connected. A SecurityException schedules one more attempt with a lower count, so the default
     * of 2 allows at most two attempts.
     */
    private fun tryStopVpnService(retries: Int = 2) {
        if (retries <= 0) return
        val handler = Handler(mainLooper)
        val activity = this
        handler.postDelayed({
            try {
                if (!BaseApplication.isVpnConnected) vpnUseCase.stop()
            } catch (err: SecurityException) {
                timber.e(err, "Retrying stopVPN... $retries left")
                activity.tryStopVpnService(retries - 1)
            }
        }, 1000)
    }

    override fun onResume() {
        timber.i("onResume()")
        super.onResume()
        // On every resume the VPN use case may stop the service, leaving the choice to its own
        // rules.
        vpnUseCase.stopIfPossible(this)
    }

    override fun onPause() {
        timber.i("onPause()")
        super.onPause()
    }

    override fun onNewIntent(intent: Intent) {
        getTimber("MainActivity_onNewIntent").v("Intent: type=${intent.type}")
        super.onNewIntent(intent)

        // Only VIEW and SEND intents are opened; every other action is ignored.
        when (intent.action) {
            Intent.ACTION_VIEW -> handleIntentData(intent)
            Intent.ACTION_SEND -> handleIntentData(intent)

            else -> {}
        }
    }

    /**
     * Opens the requested URL in a new tab that records the current tab as its previous one; the
     * page is loaded at once only when the request is a redirect.
     */
    fun onNewWindowCallback(request: WebResourceRequest) {
        timber.v("onNewWindowCallback() -- ${request.url}")
        openLink(
            request.url,
            needLoad = request.isRedirect,
            isAuto = true,
            inNewTab = true,
            recordPrevTid = true
        )
    }
    ////////////////////////////////////////////

    internal fun openLink(
        uri: Uri? = null,
        requestInput: UsersRequestInput? = null,
        tid: String? = null,
        needLoad: Boolean = false,
        isAuto: Boolean = false,
        inNewTab: Boolean = false,
        recordPrevTid: Boolean = false,
        needPrivate: Boolean = false
    ) {
        // An explicit request input wins; otherwise the URI string is parsed, and nothing happens
        // when neither yields a request.
        val request = requestInput ?: uri?.toString()?.tryGetUrl() ?: return
        // Switch to home whenever a nav bar tab is selected
        if (bottomNavBar.currentTab != null) selectTab(Tab.HOME)
        getTimber("MainActivity_openLink").i("request: %s%s", request.toString(), if (needLoad) " [redirect]" else "")
        // A private tab is only created when not already inside the incognito group
        val needCreatePrivateTab = needPrivate && !openedTabsManager.isIncognitoGroupNow()
        // Example: inNewTab = false and needPrivate = true in a normal group creates a private
        // tab; the same call made inside the incognito group keeps the caller's tid.
        val needSwitchTab = inNewTab || needCreatePrivateTab

        // Without a switch the caller's tid, which may be null, is handed on; with a switch the
        // new tab's id is used, which is null when creation returns no tab.
        val tabId = if (!needSwitchTab) tid else {
            // A new tab opens with its address; words become their search (the request itself only switches to it).
            val url = request.url ?: SearchQueryHandler.handleRawQuery(request.query)
            val tab = when {
                needCreatePrivateTab -> openedTabsManager.createPrivateTab(url, if (recordPrevTid) openedTabsManager.getCurrentTabLiveData().value?.id else null)
                else -> openedTabsManager.createTab(url, if (recordPrevTid) openedTabsManager.getCurrentTabLiveData().value?.id else null)
            }
            tab?.id
        }

        // Loading is left to an action started on Main.immediate, which receives the chosen tab id
        // and the needLoad and isAuto flags.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            MainActivityOpenLinkAction("MainActivity_openLink", tabId, this@MainActivity, request, needLoad, isAuto)(this)
        }
    }

    override fun switchToHome(noAnimation: Boolean) {
        // After switching to home the back and forward buttons are refreshed from the current
        // browser view.
        selectTab(Tab.HOME, noAnimation)
        setBackForwardButtonsState()
    }
    ////////////////////////////////////////////

    override fun createNewTab(url: String) = openLink(url.toUri(), isAuto = true, inNewTab = true, recordPrevTid = true)

    /**
     * Opens in a private tab unless already in the incognito group; no previous tab id is
     * recorded.
     */
    override fun createNewIncognitoTab(url: String) = openLink(url.toUri(), isAuto = true, inNewTab = true, needPrivate = true)

    // UI UPDATE HANDLERS
    override fun reloadPage() {
        openedTabsManager.getCurrentTabBrowserView()?.reload()
    }

    // BROWSER VIEW RELATIVE HANDLERS
    override fun onSearchBtnClick() {
        // A null parse clears the bar and restores the current address. A parsed request with
        // neither URL nor query does nothing, and any other request loads in the current tab.
        searchBar.text?.toString()?.tryGetUrl()?.let { request ->
            if (request.url != null || request.query != null)
                openLink(requestInput = request, tid = openedTabsManager.getCurrentTabLiveData().value?.id)
        } ?:

        run {
            searchBar.text = ""
            updateSearchBar()
        }
    }

    // VPN management
    internal fun updateVpnState(current: ConnectionState) {
        // A connecting VPN already shows the on icon, and a disconnecting one shows the off icon.
        vpnBtn.setImageResource(when (current) {
            ConnectionState.CONNECTED, ConnectionState.CONNECTING -> R.drawable.ic_vpn_on
            ConnectionState.DISCONNECTING, ConnectionState.DISCONNECTED -> R.drawable.ic_vpn_off
        })
    }

    /**
     * Makes the security icon focusable and clickable with the theme's borderless ripple, and a
     * debounced click opens the security bottom sheet.
     */
    private fun enableOnSecureBtnClick() {
        secureIcon.isFocusable = true
        secureIcon.isClickable = true
        val outValue = TypedValue()
        theme.resolveAttribute(
            android.R.attr.selectableItemBackgroundBorderless,
            outValue, true
        )
        secureIcon.setBackgroundResource(outValue.resourceId)
        secureIcon.setDebounceClickListener {
            Nav.MainTab.openSecurityBottomSheet(activity = this@MainActivity)
        }
    }
    ////////////////////////////////////////////

    private fun disableOnSecureBtnClick() {
        // Removes the listener, focus, click and ripple so the plain search icon does not react.
        secureIcon.apply {
            setOnClickListener(null)
            isFocusable = false
            isClickable = false
            background = null
        }
    }

    /**
     * A blank address is shown as null so the hint appears. For Secure, the host is shown through
     * getUserFriendlyHost only when the certificate has a subject; otherwise the full address is
     * kept. For NotSecure the host is always preferred, and the tint mode is set to null.
     * NotDefined or no state shows the search icon, makes it inert and shows the raw address.
     */
    internal fun updateSearchBar() {
        val uri =
            SearchQueryHandler.currentAddressString.value
                ?.let { if (it.isBlank()) null else it }
        val incognito =
            openedTabsManager.getCurrentGroupFlow().value == OpenedTabType.INCOGNITO.code
        val currentState = openedTabsManager.getCurrentConnectionSecurityFlow().value
        var icSecureConnection = 0
        var colorMode: PorterDuff.Mode? = PorterDuff.Mode.SRC_IN
        val uriToDisplay =
            when (currentState) {
                is SecureConnectionState.Secure -> {
                    enableOnSecureBtnClick()
                    icSecureConnection = R.drawable.ic_secure_connection
                    (
                        if (currentState.sslInfo.certificateSubject != null && uri != null) {
                            Uri.parse(uri).host?.let { UrlUtils.getUserFriendlyHost(it) }
                        } else {
                            null
                        }
                    ) ?: uri
                }

                is SecureConnectionState.NotSecure -> {
                    enableOnSecureBtnClick()
                    icSecureConnection =
                        if (incognito) {
                            R.drawable.ic_not_secure_connection_incognito
                        } else {
                            R.drawable.ic_not_secure_connection
                        }
                    colorMode = null
                    uri?.let { Uri.parse(it).host }?.let { UrlUtils.getUserFriendlyHost(it) }
                        ?: uri
                }

                SecureConnectionState.NotDefined, null -> {
                    disableOnSecureBtnClick()
                    icSecureConnection = R.drawable.ic_search
                    uri
                }
            }
        // Each color below has an incognito variant, chosen when the current group is the
        // incognito group.
        val backgroundSearchBar =
            if (incognito) {
                R.color.search_bar_background_incognito
            } else {
                R.color.search_bar_background
            }
        val textColorSearchBar =
            if (incognito) {
                R.color.search_bar_text_incognito
            } else {
                R.color.search_bar_text
            }
        val hintColorSearchBar =
            if (incognito) {
                R.color.search_bar_text_hint_incognito
            } else {
                R.color.search_bar_text_hint
            }
        val iconColorSearchBar =
            if (incognito) {
                R.color.search_bar_icon_incognito
            } else {
                R.color.search_bar_icon
            }
        val progressColorSearchBar =
            if (incognito) {
                R.color.bottom_bar_header_progress_indicator_incognito
            } else {
                R.color.bottom_bar_header_progress_indicator
            }
        searchCard.setCardBackgroundColor(getColor(backgroundSearchBar))
        searchBar.setTextColor(getColor(textColorSearchBar))
        searchBar.setHintTextColor(getColor(hintColorSearchBar))
        searchBar.text = uriToDisplay
        secureIcon.setImageResource(icSecureConnection)
        secureIcon.setTint(iconColorSearchBar)
        secureIcon.setImageTintMode(colorMode)
        TextViewCompat.setCompoundDrawableTintList(
            searchBar,
            ColorStateList.valueOf(getColor(iconColorSearchBar)),
        )
        TextViewCompat.setCompoundDrawableTintMode(searchBar, colorMode)
        progressBar.setIndicatorColor(getColor(progressColorSearchBar))
    }

    override fun showBottomNav() {
        timber.v("showBottomNav()")
        bottomAppBarViewModel.show()
    }

    override fun hideBottomNav() {
        timber.v("hideBottomNav()")
        hideKeyboard()
        bottomAppBarViewModel.hide()
    }

    /**
     * Returns at once when the bar view is missing. Without an app bar the bar is simply hidden.
     * Otherwise tab buttons follow isTabActive, and the mode picks one of the find bar, the
     * passwords bar, or the nav bar with its search header.
     */
    internal fun updateBottomBar(state: BottomAppBarUiState) {
        timber.v("updateBottomBar(), state: $state")
        val bar = bottomBar ?: return
        if (state.hasAppBar) {
            val wasVisible = bar.isVisible
            bar.visible()
            BrowserNavBar.Tab.entries.forEach { tab ->
                if (state.isTabActive(tab)) {
                    bottomNavBar.enableTab(tab)
                } else {
                    bottomNavBar.disableTab(tab)
                }
            }
            updateFindOnPage(find = state.mode == SEARCH_ON_PAGE)
            updatePasswordsBarVisibility(state.mode == PASSWORDS_BAR)
            bottomNavBar.visibleIf(state.mode == NAVIGATION_ONLY)
            searchHeader.visibleIf(state.mode == NAVIGATION_ONLY)

            when (state.mode) {
                PASSWORDS_BAR -> setupPasswordBar(data = state.autofillPasswords.suggestions)

                else -> {
                    // do nothing
                }
            }
            // The cast assumes the bar's layout behavior is HideBottomViewOnScrollBehavior and
            // throws if it is not.
            val behavior = ((bar.layoutParams) as CoordinatorLayout.LayoutParams).behavior
            val behaviorBottomAppBar = behavior as HideBottomViewOnScrollBehavior<View>
            // A bar that was already visible slides with animation. A bar coming back from gone is
            // placed without animation and, in ANIMATED mode, is moved down by its own height and
            // then slid up to 0 over 100 ms.
            if (wasVisible) {
                if (state.isHidden) {
                    behaviorBottomAppBar.slideDown(bar)
                } else {
                    behaviorBottomAppBar.slideUp(bar)
                }
            } else {
                if (state.isHidden) {
                    behaviorBottomAppBar.slideDown(bar, false)
                } else {
                    behaviorBottomAppBar.slideUp(bar, false)
                    bar.clearAnimation()
                    if (state.appearMode == BottomAppBarUiState.AppearMode.ANIMATED) {
                        bar.translationY = bar.height.toFloat()
                        bar
                            .animate()
                            .translationY(0F)
                            .setInterpolator(DecelerateInterpolator())
                            .setDuration(BOTTOM_BAR_APPEAR_DURATION_MS)
                            .start()
                    } else {
                        bar.translationY = 0f
                    }
                }
            }
        } else {
            bar.gone()
        }
    }

    /**
     * Enables the autofill passwords state in the bar view model with the given suggestions, which
     * may be null.
     */
    fun enableAutofillPasswords(suggestions: List<JsAuthFormEntity>?) {
        bottomAppBarViewModel.setAutofillPasswords(
            true,
            suggestions
        )
    }

    /**
     * Turns autofill passwords off and drops the suggestions.
     */
    fun disableAutofillPasswords() {
        bottomAppBarViewModel.setAutofillPasswords(false, null)
    }

    /**
     * Returns early when the visibility already matches, so the adapter is not reset on every
     * state. Hiding detaches the adapter and clears its list.
     */
    private fun updatePasswordsBarVisibility(visible: Boolean) {
        val isVisible = passwordsBar.isVisible
        if (isVisible == visible) return
        if (visible) {
            passwordsBar.visible()
        } else {
            passwordsBar.gone()
            passwordsList.adapter = null
            passwordsAdapter.submitClear()
        }
    }

    /**
     * Suggestions without a non-empty password are dropped, e.g. three suggestions with one null
     * password give two rows. With rows left, the list and password button are shown; with none,
     * only the all-passwords button is shown. The adapter is attached only if it is not already
     * set.
     */
    private fun setupPasswordBar(data: List<JsAuthFormEntity>) {
        val data =
            data
                .filter { (it.password?.data?.length ?: 0) > 0 }
                .map { PasswordBarItem(it) }
        val isEmpty = data.isEmpty()
        if (!isEmpty) {
            passwordsGroup.visible()
            allPasswordsBtn.gone()
            passwordsAdapter.submitList(data)
            if (passwordsList.adapter != passwordsAdapter) {
                passwordsList.adapter = passwordsAdapter
            }
            passwordsAdapter.setupOnAction {
                with(PasswordBarItem) {
                    // A tap on a row hands the chosen entry to AuthFormFiller for this activity.
                    onClick(AuthFormFiller(this@MainActivity))
                }
            }
            passwordsBtn.setThrottledOnClickListener { openPasswordSettingsFromBar() }
        } else {
            allPasswordsBtn.visible()
            passwordsGroup.gone()
            allPasswordsBtn.setThrottledOnClickListener { openPasswordSettingsFromBar() }
        }
    }

    /**
     * Leaves the passwords bar mode and hides the keyboard before opening the passwords manager.
     */
    private fun openPasswordSettingsFromBar() {
        bottomAppBarViewModel.resetMode()
        hideKeyboard()
        Nav.MoreTab.openPasswordsManager(this)
    }

    /**
     * On the home tab with a visible page, back goes first to the page history, then to the
     * previous tab via goPrevTab. Only when both fail, or when another nav tab is active, does the
     * default handling run.
     */
    private fun mainBackPressHandler() {
        val TAG = "mainBackPressHandler()"
        timber.v(TAG)

        if (viewModel.currentNavTab.value == Tab.HOME && openedTabsManager.isAnyTabVisibleNow()) {
            val browserView = openedTabsManager.getCurrentTabBrowserView()
            val currTab = openedTabsManager.getCurrentTabLiveData().value
            if (browserView != null && browserView.canGoBack()) {
                browserView.goBack()
            } else if (!openedTabsManager.goPrevTab(
                    currTab?.id,
                    {}
                )
            ) {
                defaultOnBack()
            }
        } else defaultOnBack()
    }

    /**
     * The container may handle back itself. If it does not, an open nav tab returns to home;
     * otherwise the task moves to the background and the activity is not finished.
     */
    private fun defaultOnBack() {
        val currentFragmentNotifiedItself = currentFragmentContainer?.onBackPressed() ?: false

        if (!currentFragmentNotifiedItself && bottomNavBar.currentTab != null)
            selectTab(Tab.HOME)
        else if (!currentFragmentNotifiedItself) {
            moveTaskToBack(true)
        }
    }

    /**
     * Leaving home saves the visible tab with a page preview, hides it and disables the tab
     * buttons; returning shows it again. HOME maps to no nav bar selection. The nav bar is updated
     * before the container switch, and the view model is updated last.
     */
    fun selectTab(tab: Tab, noAnimation: Boolean = false) {
        if (tab == Tab.HOME) {
            openedTabsManager.showCurrentTabIfHidden()
        } else {
            if (openedTabsManager.isAnyTabVisibleNow())
                openedTabsManager.saveTabCurrentStateWithPagePreview()
            openedTabsManager.hideCurrentTab()
            disableTabButtons()
        }

        val bottomNavBarTab = when (tab) {
            Tab.HOME -> null
            Tab.OPENED_TABS -> BrowserNavBar.Tab.TABS
            Tab.MENU -> BrowserNavBar.Tab.MENU
        }

        bottomNavBar.currentTab = bottomNavBarTab
        switchNavHostFragment(tab, noAnimation)
        viewModel.setCurrentNavTab(tab)
    }

    fun setCurrentTab(tab: BrowserNavBar.Tab) {
        // Sets only the nav bar's selection; no container switch or tab hiding happens here.
        bottomNavBar.currentTab = tab
    }

    fun isDeeplink(url: String?): Boolean {
        if (url == null) return false

        if (URLUtil.isValidUrl(url) && listOf("https", "http").contains(Uri.parse(url).scheme)) {
            return false
        }

        val intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME)
        val activities = intent.let {
            applicationContext.packageManager.queryIntentActivities(
                it,
                0
            )
        }
        Log.e("openIntent--", "allowed apps: $activities")
// Parse intent to determine if it's a valid external intent
        return activities.isNotEmpty() || url.startsWith("intent://")
    }

    /**
     * The BROWSABLE category is added and the component and selector are cleared, so the app is
     * chosen only through intent filters. If no activity starts, the intent's fallback URL loads
     * in the current tab, or a toast appears when there is none.
     */
    fun openAppWithDeeplink(deeplink: String) {
        val intent = Intent.parseUri(deeplink, Intent.URI_ANDROID_APP_SCHEME)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null

        Log.e("openIntent--", "$deeplink")
        Log.e("openIntent--", "${intent.`package`}")

        try {
            startActivity(intent)
        } catch (e: Exception) {
            // Handle the fallback URL if the app is not installed
            val fallbackUrl = intent.getStringExtra(INTENT_FALLBACK_URL)
            if (fallbackUrl != null) {
                // Fallback URL found, navigate to it
                Log.e("openIntent--", "fallback: $fallbackUrl")
                openedTabsManager.getCurrentTabBrowserView()?.loadUrl(fallbackUrl)
            } else {
                showToast(getString(R.string.no_deeplink_app))
            }
        }
    }

    override fun onDestroy() {
        timber.i("onDestroy()")

        // Every observer is cancelled before super.onDestroy, and the set is emptied.
        for (job in jobs) {
            job.second.cancel()
        }
        jobs.clear()

        super.onDestroy()
    }

    val isVipForDefaultAppAvailable: Boolean
        get() = isAppDefault

    val isAppDefault: Boolean
        get() = App.isAppDefault(this)

    /**
     * After the chooser closes, premium status is granted only if this app is now the default
     * browser.
     */
    fun showDefaultChooser(source: AnalyticsEvent.Source) {
        defaultBrowserChooser.show(source) {
            if (isVipForDefaultAppAvailable && isAppDefault) {
                App.setPremiumStatus(true)
            }
        }
    }

    /**
     * Asks the bar view model for find-on-page mode; updateFindOnPage carries it out when that
     * state is rendered.
     */
    override fun enableFindOnPage() {
        bottomAppBarViewModel.setFindOnPageMode()
    }

    /**
     * Leaving find mode hides the keyboard and clears focus in a post; nothing more happens when
     * the bar's visibility already matches. Entering installs a listener on the current page view
     * and raises the keyboard after 100 ms. Leaving clears the text and highlights, removes the
     * listener and disables the arrows.
     */
    private fun updateFindOnPage(find: Boolean) {
        if (!find) {
            if (searchOnPageInput.hasFocus()) searchOnPageInput.post {
                hideKeyboard()
                searchOnPageInput.clearFocus()
            }
        }
        if ((searchOnPageBar.visibility == View.VISIBLE) == find) return
        if (find) {
            searchOnPageBar.visible().also {
                openedTabsManager.getCurrentTabBrowserView()?.apply {
                    setFindListener { activeMatchOrdinal, numberOfMatches, isDoneCounting ->
                        if (isDoneCounting) {
                            val currentText = searchOnPageInput.text
                            val canSearch = !currentText.isNullOrEmpty()
                            val navigable: Boolean
                            if (canSearch) {
                                // The counter is 1-based: activeMatchOrdinal 0 of 3 shows 1 of 3,
                                // while no matches show 0 of 0. The arrows work only with more
                                // than one match.
                                val ordinal = if (numberOfMatches > 0)
                                    activeMatchOrdinal + 1 else 0
                                searchOnPageCounterView.text = getString(
                                    R.string.find_on_page_counter, ordinal, numberOfMatches
                                )
                                searchOnPageCounterView.visible()
                                navigable = numberOfMatches > 1
                            } else {
                                searchOnPageCounterView.gone()
                                navigable = false
                            }
                            searchOnPageUp.isEnabled = navigable
                            searchOnPageDown.isEnabled = navigable
                        }
                    }
                }
            }
            searchOnPageInput.postDelayed({
                searchOnPageInput.showKeyboard()
            }, 100)
        } else {
            searchOnPageInput.setText("")
            openedTabsManager.getCurrentTabBrowserView()?.apply {
                findAllAsync("")
                setFindListener(null)
            }
            searchOnPageCounterView.gone()
            searchOnPageBar.gone()
            searchOnPageUp.isEnabled = false
            searchOnPageDown.isEnabled = false
        }

    }

    override fun showDoneSnackbar(text: String) {
        // Shows the snackbar through the app-wide helper and not a view of this activity.
        showDoneSnackbarGlobal(text)
    }

    /**
     * Declining posts the subscription screen to the main looper, replacing the current one;
     * accepting just goes back.
     */
    override fun finishPromoOffer(accepted: Boolean, showSource: AnalyticsEvent.Source) {
        timber.v("finishPromoOffer() -- accepted: $accepted, showSource: $showSource")
        if (!accepted) {
            Handler(mainLooper).post {
                Nav.openSubscriptionScreen(this, showSource, replace = true)
            }
        } else invokeBack()
    }

    /**
     * The host interfaces use the activity's own fragment manager as their child manager.
     */
    override val childFragmentManager: FragmentManager get() = supportFragmentManager

    /**
     * The tutorial points at the VPN button.
     */
    override val vpnTutorialTargetView: ImageView get() = vpnBtn

    /**
     * Turning the VPN on from the tutorial opens the same VPN screen as the button.
     */
    override fun onTurnOnVpnFromTutorial() = openVpn()

    /**
     * Search bar focus changes are ignored.
     */
    override fun onSearchBarFocusChange(v: View?, isFocus: Boolean) = Unit
}
