package com.apps.fatal.privacybrowser

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.apps.fatal.common_domain.analytics.AnalyticsEvent
import com.apps.fatal.common_domain.showToast
import com.apps.fatal.common_ui.BrowserActivity
import com.apps.fatal.common_ui.custom_view.BrowserNavBar
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.hideKeyboard
import com.apps.fatal.common_ui.showKeyboard
import com.apps.fatal.common_ui.snackbar.showDoneSnackbarGlobal
import com.apps.fatal.common_ui.visible
import com.apps.fatal.privacybrowser.common.Nav
import com.apps.fatal.privacybrowser.ui.fragments.PromoBannerFragment
import com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers.BaseTabContainer
import com.apps.fatal.privacybrowser.ui.tutorial.VpnTutorialDialog
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.Job
import timber.log.Timber

// This file shows part of the MainActivity class: the back-press handling, tab
// selection, deeplink opening, the on-page find bar and the activity callbacks.
// Members used here but declared in other parts of the class:
//   val openedTabsManager: OpenedTabsManager
//   val viewModel: MainViewModel
//   internal val bottomAppBarViewModel: BottomAppBarViewModel
//   val bottomNavBar: BrowserNavBar
//   private val defaultBrowserChooser: DefaultBrowserChooserHelper
//   private fun disableTabButtons()
//   private fun openVpn()
//   private fun switchNavHostFragment(tab: Tab, noAnimation: Boolean)
class MainActivity : BrowserActivity(), PromoBannerFragment.HostActivity, VpnTutorialDialog.Host {

    private var currentFragmentContainer: BaseTabContainer<*, *>? = null
    private lateinit var searchOnPageBar: ConstraintLayout
    private lateinit var searchOnPageCounterView: AppCompatTextView
    private lateinit var searchOnPageDown: ImageButton
    private lateinit var searchOnPageInput: TextInputEditText
    private lateinit var searchOnPageUp: ImageButton
    private lateinit var vpnBtn: ImageView
    private val jobs = mutableSetOf<Pair<ActivityJob, Job>>()

    private fun mainBackPressHandler() {
        val TAG = "mainBackPressHandler()"
        timber.v(TAG)

        if (viewModel.currentNavTab.value == Tab.HOME && openedTabsManager.isAnyTabVisibleNow()) {
            val browserView = openedTabsManager.getCurrentTabBrowserView()
            val currTab = openedTabsManager.currentTabLiveData.value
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

    private fun defaultOnBack() {
        val currentFragmentNotifiedItself = currentFragmentContainer?.onBackPressed() ?: false

        if (!currentFragmentNotifiedItself && bottomNavBar.currentTab != null)
            selectTab(Tab.HOME)
        else if (!currentFragmentNotifiedItself) {
            moveTaskToBack(true)
        }
    }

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
        bottomNavBar.currentTab = tab
    }

    private val INTENT_FALLBACK_URL: String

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

    fun openAppWithDeeplink(deeplink: String) {
        val intent = Intent.parseUri(deeplink, Intent.URI_ANDROID_APP_SCHEME)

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

    fun showDefaultChooser(source: AnalyticsEvent.Source) {
        defaultBrowserChooser.show(source) {
            if (isVipForDefaultAppAvailable && isAppDefault) {
                App.setPremiumStatus(true)
            }
        }
    }

    override fun enableFindOnPage() {
        bottomAppBarViewModel.setFindOnPageMode()
    }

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
        showDoneSnackbarGlobal(this, text)
    }

    override fun finishPromoOffer(accepted: Boolean, showSource: AnalyticsEvent.Source) {
        timber.v("finishPromoOffer() -- accepted: $accepted, showSource: $showSource")
        if (!accepted) {
            Handler(mainLooper).post {
                Nav.openSubscriptionScreen(this, showSource, openHome = true)
            }
        } else invokeBack()
    }

    override fun getChildFragmentManager(): FragmentManager = supportFragmentManager

    override fun getVpnTutorialTargetView(): ImageView = vpnBtn

    override fun onTurnOnVpnFromTutorial() = openVpn()

    override fun onSearchBarFocusChange(v: View, isFocus: Boolean) = Unit

    companion object {
        val timber: Timber.Tree get() = getTimber("MainActivity")
        fun getTimber(tag: String): Timber.Tree = Timber.tag(tag)
    }

    private enum class ActivityJob {
        CurrentTabObserver,
        CurrentUrlObserver,
        CurrentUrlSecurityStateObserver
    }
}
