package com.apps.fatal.privacybrowser

import android.content.Context
import android.content.res.Configuration
import android.telephony.TelephonyManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.apps.fatal.common_domain.BrowserLanguage
import com.apps.fatal.common_domain.IS_DEFAULT_WAS_REQUESTED
import com.apps.fatal.common_domain.IS_RATE_WAS_REQUESTED
import com.apps.fatal.common_domain.LANGUAGE_SETTING
import com.apps.fatal.common_domain.TUTORIAL_NEEDED
import com.apps.fatal.common_domain.USE_OPENVPN
import com.apps.fatal.common_domain.USE_SHADOWSOCKS
import com.apps.fatal.common_domain.postDelayed
import com.apps.fatal.common_domain.sessionsCounter
import com.apps.fatal.common_ui.BrowserActivity
import com.apps.fatal.common_ui.extension.launchOnStarted
import com.apps.fatal.privacybrowser.common.LocaleService
import com.apps.fatal.privacybrowser.common.RemoteConfig
import com.apps.fatal.privacybrowser.common.repeatOnStarted
import com.apps.fatal.privacybrowser.common.utils.RequestReviewUtil
import com.apps.fatal.privacybrowser.ui.fragments.PromoBannerFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.RateUsFragment
import com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers.BaseTabContainer
import com.apps.fatal.privacybrowser.ui.tutorial.VpnTutorialDialog
import timber.log.Timber

class MainActivity : BrowserActivity(), PromoBannerFragment.HostActivity, VpnTutorialDialog.Host {

    companion object {
        private val timber
            get() = "MainActivity".timber

        private val String.timber
            get() = Timber.tag(this)
    }

    private var currentFragmentContainer: BaseTabContainer<*, *>? = null

    private suspend fun showTutorialVpnIfNeeded(): Boolean {
        timber.v("checkIfTutorialVpnNeeded()")
        // True means the tutorial will be shown once the activity is started.
        return if (isNeedTutorialVpn()) {
            repeatOnStarted { showTutorialVpnIfNeededAction() }
            true
        } else {
            timber.v("checkIfTutorialVpnNeeded() -- no need")
            false
        }
    }

    suspend fun isNeedTutorialVpn(): Boolean {
        return if (TUTORIAL_NEEDED.getValue(VpnTutorialDialog.tutorialType) == true) {
            // The tutorial is shown only when remote config enables it and the VPN is not already
            // promoted on the home screen.
            val showToHome = !RemoteConfig.showVpnOnHome && RemoteConfig.tutorialVpnEnabled
            if (!showToHome) {
                // Clearing the flag when remote config rules the tutorial out means it is never
                // offered again, even if the config later changes.
                TUTORIAL_NEEDED.edit(VpnTutorialDialog.tutorialType, false)
            }
            showToHome
        } else {
            false
        }
    }

    private suspend fun checkIfRateRequestIsNeeded(): Boolean {
        return if (isNeedRateRequest()) {
            openAfterDelay(5000L) { checkIfRateRequestIsNeededAction() }
            true
        } else {
            false
        }
    }

    private suspend fun isNeedRateRequest(): Boolean {
        // A missing counter counts as 0, so the rate prompt needs at least 3 recorded sessions.
        return if ((sessionsCounter.getValue() ?: 0) < 3) {
            false
        } else {
            // A null flag gives false, so the prompt appears only once the flag has been stored as
            // false.
            IS_RATE_WAS_REQUESTED.getValue() == false
        }
    }

    private suspend fun checkIfShowMakeDefaultIsNeeded(): Boolean {
        return if (isNeedShowMakeDefault()) {
            openAfterDelay(5000L) { checkIfShowMakeDefaultIsNeededAction() }
            true
        } else false
    }

    private suspend fun isNeedShowMakeDefault(): Boolean {
        val sessionsCount = sessionsCounter.getValue()
        // Matches exactly the fifth session, not five or more, so this prompt has a single chance;
        // a null counter never matches.
        if (sessionsCount != 5) return false
        return IS_DEFAULT_WAS_REQUESTED.getValue() == false && !isAppDefault()
    }

    private fun openAfterDelay(delay: Long, action: () -> Unit) {
        launchOnStarted { openAfterDelayAction(delay, action) }
    }

    fun openGoogleRateDialog() = RequestReviewUtil.openGoogleRateDialog(this) {
        (currentFragmentContainer?.childFragmentManager?.fragments?.firstOrNull {
            !it.isHidden
        } as? RateUsFragment)?.let {
            invokeBack()
        }
    }

    private fun checkLanguage() {
        try {
            val lang = LocaleService.getCurrentSystemLanguage(this)
            // On first run the system language is stored; later, a differing system language is
            // overridden by the stored one.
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

    private fun setupNeededVpnProtocol() {
        val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val countryCodes = listOf(tm.simCountryIso, tm.networkCountryIso)
        // A "ru" code from either the SIM or the network selects Shadowsocks; exactly one protocol
        // is ever enabled.
        if (countryCodes.contains("ru")) {
            USE_SHADOWSOCKS.editBlocking(true)
            USE_OPENVPN.editBlocking(false)
        } else {
            USE_SHADOWSOCKS.editBlocking(false)
            USE_OPENVPN.editBlocking(true)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        checkLanguage()
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        lifecycleScope.postDelayed(500L) {
            checkLanguage()
        }
    }

    private fun createNavTabs(
        currentTab: Tab
    ) {
        timber.v("createNavTabs(), currentTab: $currentTab")
        var currentFragment: Fragment? = null
        supportFragmentManager.apply {
            // A missing HOME fragment means the tabs were never added; otherwise the fragment
            // manager already holds them and only the current one is looked up.
            if (findFragmentByTag(Tab.HOME.tag) == null) {
                beginTransaction().apply {
                    Tab.entries.forEach { iterationTab ->
                        val iterationTag = iterationTab.tag
                        val isCurrent = iterationTab == currentTab
                        val iterationFragment = findFragmentByTag(iterationTag)
                            ?: createTabFragment(iterationTab)
                        // Every tab is added in one transaction, and only the current one is
                        // shown, so the hidden tabs keep their state.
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
                // Runs the commit now so the current fragment is attached before it is handed to
                // updateCurrentFragmentContainer.
                executePendingTransactions()
            } else {
                findFragmentByTag(currentTab.tag)?.let {
                    currentFragment = it
                }
            }
        }
        if (currentFragment != null) {
            // The `?: return` lets the captured var be passed as non-null; it cannot trigger after
            // the null check.
            updateCurrentFragmentContainer(currentFragment ?: return)
        } else {
            timber.e("createNavTabs() -- current NavHostFragment is null for tab $currentTab, something went wrong!")
        }
    }

}
