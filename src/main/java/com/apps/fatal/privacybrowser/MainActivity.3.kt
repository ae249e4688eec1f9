package com.apps.fatal.privacybrowser

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.apps.fatal.common_ui.AdBlocker
import com.apps.fatal.common_ui.BrowserActivity
import com.apps.fatal.privacybrowser.databinding.TabContainerFragmentBinding
import com.apps.fatal.privacybrowser.ui.fragments.PromoBannerFragment
import com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers.BaseTabContainer
import com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers.FragmentAnimation
import com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers.MoreContainerFragment
import com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers.OpenedTabsContainerFragment
import com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers.TabContainerFragment
import com.apps.fatal.privacybrowser.ui.tutorial.VpnTutorialDialog
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsViewModel
import com.apps.fatal.privacybrowser.ui.viewmodels.TabViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : BrowserActivity(), PromoBannerFragment.HostActivity, VpnTutorialDialog.Host {

    private var currentFragmentContainer: BaseTabContainer<*, *>? = null
    private var currentFragmentManager: FragmentManager? = null

    private fun createTabFragment(tab: Tab): BaseTabContainer<SettingsViewModel, TabContainerFragmentBinding> {
        return when (tab) {
            Tab.HOME -> TabContainerFragment()
            Tab.OPENED_TABS -> OpenedTabsContainerFragment()
            Tab.MENU -> MoreContainerFragment()
        }
    }

    private fun switchNavHostFragment(tab: Tab, noAnimation: Boolean = false) {
        timber.v("switchNavHostFragment(tab=$tab, noAnimation=$noAnimation)")
        val fm = supportFragmentManager
        val currentFragment =
            fm.fragments.firstOrNull { fragment -> fragment.isVisible }
        // Returns when the requested tab is already visible. When no fragment is visible, the
        // current one is null and only the show step runs.
        if (currentFragment?.tag == tab.tag) {
            return
        }
        val fragmentTransaction = fm.beginTransaction()

        if (!noAnimation) {
            fragmentTransaction.setCustomAnimations(
                androidx.appcompat.R.anim.abc_fade_in,
                R.anim.idle_anim_0_dur,
                R.anim.idle_anim_150_dur,
                androidx.appcompat.R.anim.abc_fade_out
            )
        }
        currentFragment?.let {
            // Hide and show do not change a fragment's lifecycle state, so pause and resume are
            // called by hand to match what the user sees.
            it.onPause()
            fragmentTransaction.hide(it)
        }
        // If no fragment has this tag, nothing is shown and the current container keeps its old
        // value.
        var navHostFragment = fm.findFragmentByTag(tab.tag)
        navHostFragment?.let {
            it.onResume()
            fragmentTransaction.show(it)
        }

        fragmentTransaction.commit()
        // Runs the commit now, so the shown fragment is attached and visible before the current
        // container and nav bar state are updated below.
        fm.executePendingTransactions()

        navHostFragment?.let { updateCurrentFragmentContainer(it) }

        // The nav bar is only synced for the home tab, and only for these two screen states.
        if (tab == Tab.HOME) {
            when (openedTabsManager.currentTabScreenState()) {
                TabViewState.State.OPENED_TAB_SEARCH_HOME -> setNavBarHomeTabState()
                TabViewState.State.OPENED_TAB_SEARCH_WEB_AFTER -> setNavBarBrowserTabState()
                else -> {}
            }
        }
    }

    fun openFragmentInCurrentStack(
        fragment: Fragment,
        animation: FragmentAnimation = FragmentAnimation.NONE,
        replace: Boolean = false
    ) {
        // Does nothing until a container has been set.
        currentFragmentContainer?.openFragmentInStack(fragment, animation, replace)
    }

    fun showDialogInCurrentManager(show: (FragmentManager) -> Unit) {
        currentFragmentManager?.let(show)
    }

    private suspend fun setupAdFilter() {
        AdBlocker.setupAdFilter(this) {
            lifecycleScope.launch(Dispatchers.Main, block = setupAdFilterBlock(this@MainActivity))
        }
    }

    // Reloads the VPN server list when none is stored or the last config update has expired.
    internal suspend fun loadVpnIfNeeded() {
        withContext(Dispatchers.IO) {
            timber.v(
                "loadVpnIfNeeded() -- VPNs count: ${viewModel.getVpnsCount()}",
            )
            if (viewModel.getVpnsCount() == 0 || viewModel.lastConfigUpdateExpired()) {
                // The update time is saved only after loading returns, so a failed load is tried
                // again on the next call.
                viewModel.loadVpnServers()
                viewModel.updateLastConfigUpdateTime()
            }
        }
    }

}
