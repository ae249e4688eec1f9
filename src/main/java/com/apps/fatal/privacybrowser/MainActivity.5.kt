package com.apps.fatal.privacybrowser

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.util.TypedValue
import android.webkit.WebResourceRequest
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.NotificationManagerCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.apps.fatal.common_domain.BaseApplication
import com.apps.fatal.common_domain.showToast
import com.apps.fatal.common_ui.BrowserActivity
import com.apps.fatal.common_ui.data.UsersRequestInput
import com.apps.fatal.common_ui.data.tryGetUrl
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.setDebounceClickListener
import com.apps.fatal.privacybrowser.common.Nav
import com.apps.fatal.privacybrowser.ui.fragments.PromoBannerFragment
import com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers.BaseTabContainer
import com.apps.fatal.privacybrowser.ui.tutorial.VpnTutorialDialog
import com.apps.fatal.privacybrowser.ui.viewmodels.BottomAppBarUiState
import com.lanlevio.basevpn.state.ConnectionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class MainActivity : BrowserActivity(), PromoBannerFragment.HostActivity, VpnTutorialDialog.Host {

    // JOBS
    private enum class ActivityJob {
        CurrentTabObserver,
        CurrentUrlObserver,
        CurrentUrlSecurityStateObserver
    }
    /**
     * Holds at most one running job per ActivityJob kind. Launchers remove the old entry before
     * adding a new one.
     */
    private val jobs = LinkedHashSet<Pair<ActivityJob, Job>>()
    ////////////////////////////////////////////

    private lateinit var showNotificationPermissionLauncher: ActivityResultLauncher<String>

    internal lateinit var searchBar: TextView

    private lateinit var vpnBtn: ImageView
    private lateinit var secureIcon: ImageView

    private var currentFragmentContainer: BaseTabContainer<*, *>? = null
    private var currentFragmentManager: FragmentManager? = null
    private var currentScreenFragment: BaseFragment<*, *>? = null

    private val fragmentLifecycleCallbacks =
        object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fragmentManager: FragmentManager, fragment: Fragment) {
                // The callbacks are registered recursively, so nested managers report too. Only
                // resumes in the current container's own manager count.
                if (fragmentManager == currentFragmentManager) {
                    onCurrentFragmentChanged(false)
                }
            }
        }


    internal fun launchCurrentUrlSecurityStateObserver() {
        // Cancel and drop the previous collector before starting a new one, or two collectors
        // would both write to secureIcon. Pairs holding different Job objects never compare equal,
        // so the set cannot do this on its own.
        jobs.find { it.first == ActivityJob.CurrentUrlSecurityStateObserver }?.let {
            it.second.cancel()
            jobs.removeAll { job -> job.first == ActivityJob.CurrentUrlSecurityStateObserver }
        }
        jobs.add(ActivityJob.CurrentUrlSecurityStateObserver to lifecycleScope.launch(Dispatchers.IO) {
            openedTabsManager.currentConnectionSecurityFlow.collectLatest { securityState ->
                withContext(Dispatchers.Main.immediate) {
                    when (securityState) {
                        is CurrentUrlConnectionSecurityState.Secure -> {
                            enableOnSecureBtnClick()
                            secureIcon.setImageResource(when (securityState.state.securityMode) {
                                WebPageConnectionMode.SECURE_SHA1_WITH_RSA -> R.drawable.ic_sh1_256
                                WebPageConnectionMode.SECURE_SHA256_WITH_RSA -> R.drawable.ic_secure
                            })
                        }

                        CurrentUrlConnectionSecurityState.Insecure -> {
                            enableOnSecureBtnClick()
                            secureIcon.setImageResource(R.drawable.ic_warning)
                        }

                        CurrentUrlConnectionSecurityState.Uninitialized -> {
                            enableOnSecureBtnClick()
                            secureIcon.setImageResource(R.drawable.ic_security)
                        }

                        // Home makes the icon inert. Every other state must call
                        // enableOnSecureBtnClick to undo this, because the previous state may have
                        // been Home.
                        CurrentUrlConnectionSecurityState.Home -> {
                            secureIcon.apply {
                                isFocusable = false
                                isClickable = false
                                setBackgroundResource(android.R.color.transparent)
                                setImageResource(R.drawable.ic_navigation_bar_search)
                            }
                        }
                    }
                }
            }
        })
    }
    ////////////////////

    override fun onStart() {
        getTimber().i("onStart()")
        super.onStart()
    }

    override fun onStop() {
        getTimber().i("onStop()")
        super.onStop()
    }

    private fun updateCurrentFragmentContainer(fragment: Fragment) {
        if (fragment != currentFragmentContainer) {
            // Throws ClassCastException if the fragment is not a BaseTabContainer.
            val fcont = fragment as BaseTabContainer<*, *>
            currentFragmentContainer = fcont
            // Unregister from the old container's manager first, so its fragments stop changing
            // the bottom bar state.
            currentFragmentManager?.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks)
            currentFragmentManager = fcont.childFragmentManager
            currentFragmentManager?.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, true)
            onCurrentFragmentChanged(true)
        }
    }

    private fun onCurrentFragmentChanged(isManagerChanged: Boolean) {
        val currentFragment = findCurrentFragment()
        // Only a real change of the top screen updates the bar, so repeated resumes of the same
        // fragment are ignored.
        if (currentFragment != currentScreenFragment) {
            getTimber().v("onCurrentFragmentChanged() -- currentFragment: $currentFragment")
            currentScreenFragment = currentFragment
            bottomAppBarViewModel.setAppearanceMode(
                if (currentFragment != null && currentFragment.hasBottomAppBar) {
                    // A new container shows the bar at once. A screen change inside the same
                    // container animates it. No fragment, or one without a bar, hides it.
                    if (isManagerChanged) BottomAppBarUiState.AppearMode.IMMEDIATE
                    else BottomAppBarUiState.AppearMode.ANIMATED
                } else BottomAppBarUiState.AppearMode.NONE
            )
        }
    }

    private fun findCurrentFragment(): BaseFragment<*, *>? {
        // The last BaseFragment in the current manager is taken as the visible screen. The result
        // is null when there is no manager or no such fragment.
        return currentFragmentManager?.fragments
            ?.filterIsInstance<BaseFragment<*, *>>()
            ?.lastOrNull()
    }

    /**
     * Failures from the browser view are logged and do not propagate.
     */
    private fun setBackForwardButtonsState(): Result<Unit> = runCatching {
        bottomAppBarViewModel.updateNavigationState(
            openedTabsManager.currentTabBrowserView?.canGoBack() == true,
            openedTabsManager.currentTabBrowserView?.canGoForward() == true
        )
    }.onFailure { e -> getTimber("setBackForwardButtonsState").e(e) }

    private fun requestPermission() {
        showNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Below API 33, posting notifications needs no runtime permission, so it counts as granted.
     */
    private fun isHasPermission(): Boolean = Build.VERSION.SDK_INT < 33
            || NotificationManagerCompat.from(this@MainActivity).areNotificationsEnabled()


/**
 * Returns the fragment tagged with the top back stack entry's name. The result is null when the
 * back stack is empty or no fragment has that tag.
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

    private fun handleIntentData(intent: Intent) {
        val data = intent.dataString
        val extra = intent.getStringExtra(Intent.EXTRA_TEXT)

        getTimber("NEW-INTENT").d("Date: $data. Extra: $extra")

        // The data URI wins over EXTRA_TEXT when both are present.
        val url = data ?: extra
        if (url != null) {
            try {
                getTimber("NEW-INTENT").d("Open -- $url")
                openLink(Uri.parse(url), needLoad = false, isAuto = true, inNewTab = true)
            } catch (e: Exception) {
                showToast("Oops...")
            }
        }

        // Both sources are cleared, so the same link is not opened again if this intent is handled
        // a second time.
        intent.removeExtra(Intent.EXTRA_TEXT)
        intent.data = null
    }

    /**
     * With the default of 2, the first attempt runs after 1000 ms. If it throws SecurityException,
     * one more attempt runs 1000 ms later, and then it stops. The VPN is stopped only while
     * BaseApplication.isVpnConnected is false.
     */
    private fun tryStopVpnService(retries: Int = 2) {
        if (retries <= 0) return
        val handler = Handler(mainLooper)
        val activity = this
        handler.postDelayed({
            try {
                if (!BaseApplication.isVpnConnected) vpnUseCase.stop()
            } catch (err: SecurityException) {
                getTimber().e(err, "Retrying stopVPN... $retries left")
                activity.tryStopVpnService(retries - 1)
            }
        }, 1000)
    }

    override fun onResume() {
        getTimber().i("onResume()")
        super.onResume()
        vpnUseCase.stopIfPossible(this)
    }

    override fun onPause() {
        getTimber().i("onPause()")
        super.onPause()
    }

    override fun onNewIntent(intent: Intent) {
        getTimber("MainActivity_onNewIntent").v("Intent: type=${intent.type}")
        super.onNewIntent(intent)

        when (intent.action) {
            Intent.ACTION_VIEW -> handleIntentData(intent)
            Intent.ACTION_SEND -> handleIntentData(intent)

            else -> {}
        }
    }

    fun onNewWindowCallback(request: WebResourceRequest) {
        getTimber().v("onNewWindowCallback() -- ${request.url}")
        // needLoad follows the request's redirect flag.
        openLink(
            request.url,
            needLoad = request.isRedirect,
            isAuto = true,
            inNewTab = true,
            recordPrevTid = true
        )
    }
    ////////////////////////////////////////////

    private fun openLink(
        uri: Uri? = null,
        requestInput: UsersRequestInput? = null,
        tid: String? = null,
        needLoad: Boolean = false,
        isAuto: Boolean = false,
        inNewTab: Boolean = false,
        recordPrevTid: Boolean = false,
        needPrivate: Boolean = false
    ) {
        // Returns silently when neither input yields a request.
        val request = requestInput ?: uri?.toString()?.tryGetUrl() ?: return
        // Switch to home whenever a nav bar tab is selected
        if (bottomNavBar.currentTab != null) selectTab(Tab.HOME)
        getTimber("MainActivity_openLink").i("request: %s%s", request.toString(), if (needLoad) " [redirect]" else "")
        // A private tab is only created when not already inside the incognito group
        val needCreatePrivateTab = needPrivate && !openedTabsManager.isIncognitoGroupNow()
        val needSwitchTab = inNewTab || needCreatePrivateTab

        // Without a new tab, the request goes to tid, which may be null.
        val tabId = if (!needSwitchTab) tid else {
            val tab = when {
                // With recordPrevTid, the current tab's id is stored with the new tab.
                needCreatePrivateTab -> openedTabsManager.createPrivateTab(request.url, if (recordPrevTid) openedTabsManager.currentTabLiveData.value?.id else null)
                else -> openedTabsManager.createTab(request.url, if (recordPrevTid) openedTabsManager.currentTabLiveData.value?.id else null)
            }
            tab.id
        }

        // Main.immediate runs the request at once when the caller is already on the main thread.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            openLinkRequest("MainActivity_openLink", tabId, host = this@MainActivity, request = request, needLoad = needLoad, isAuto = isAuto)
        }
    }

    override fun switchToHome(noAnimation: Boolean) {
        selectTab(Tab.HOME, noAnimation)
        setBackForwardButtonsState()
    }
    ////////////////////////////////////////////

    override fun createNewTab(url: String) = openLink(url.toUri(), isAuto = true, inNewTab = true, recordPrevTid = true)

    override fun createNewIncognitoTab(url: String) = openLink(url.toUri(), isAuto = true, inNewTab = true, needPrivate = true)

    // UI UPDATE HANDLERS
    override fun reloadPage() {
        openedTabsManager.currentTabBrowserView?.reload()
    }

    // BROWSER VIEW RELATIVE HANDLERS
    override fun onSearchBtnClick() {
        // The reset below runs only when the text is null or tryGetUrl returns null. A parsed
        // request with neither url nor query does nothing, because the let still returns Unit.
        searchBar.text?.toString()?.tryGetUrl()?.let { request ->
            if (request.url != null || request.query != null)
                openLink(requestInput = request, tid = openedTabsManager.currentTabLiveData.value?.id)
        } ?:

        run {
            searchBar.text = ""
            updateSearchBar()
        }
    }

    // VPN management
    internal fun updateVpnState(current: ConnectionState) {
        vpnBtn.setImageResource(when (current) {
            // CONNECTING already shows the on icon, and DISCONNECTING already shows the off icon.
            ConnectionState.CONNECTED, ConnectionState.CONNECTING -> R.drawable.ic_vpn_on
            ConnectionState.DISCONNECTING, ConnectionState.DISCONNECTED -> R.drawable.ic_vpn_off
        })
    }

    private fun enableOnSecureBtnClick() {
        secureIcon.isFocusable = true
        secureIcon.isClickable = true
        val outValue = TypedValue()
        // With resolveRefs set to true, resourceId holds the borderless ripple drawable.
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

    companion object {
        internal fun getTimber(): Timber.Tree = Timber.tag("MainActivity")

        internal fun getTimber(tag: String): Timber.Tree =
            Timber.tag(tag)
    }
}
