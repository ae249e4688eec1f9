/*
 * Holds the main screen's state for the browser. The selected bottom navigation tab is kept in
 * SavedStateHandle so it survives process recreation. The class also tracks when the VPN config
 * was last refreshed and loads VPN servers. Storage work runs in viewModelScope: burning clears
 * the tabs repository and then the opened-tab manager, while favicons and site permissions are
 * written on the IO dispatcher. History entries are built from the current tab read synchronously
 * from OpenedTabsManager, then inserted off the main thread.
 */
package com.apps.fatal.privacybrowser

import android.graphics.Bitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.apps.fatal.app_domain.repositories.BrowserApiRepository
import com.apps.fatal.app_domain.repositories.TabsRepository
import com.apps.fatal.app_domain.repositories.entities.OpenedTabEntity
import com.apps.fatal.app_domain.repositories.entities.TabEntity
import com.apps.fatal.common_domain.LAST_VPN_CONFIG_UPDATE
import com.apps.fatal.common_domain.toByteArray
import com.apps.fatal.common_ui.mvvm.BaseViewModel
import com.apps.fatal.common_ui.mvvm.SavedStateViewModelFactorySupport
import com.apps.fatal.data.models.url.getId
import com.apps.fatal.data.models.url.isInternal
import com.apps.fatal.data.models.url.isValidUrl
import com.apps.fatal.data.models.url.getScheme
import com.apps.fatal.privacybrowser.common.OpenedTabsManager
import com.apps.fatal.vpn_domain.VpnUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

class MainViewModel @AssistedInject constructor(
    private val tabsRepository: TabsRepository,
    private val vpnUseCase: VpnUseCase,
    private val openedTabsManager: OpenedTabsManager,
    val browserApiRepository: BrowserApiRepository,
    @Assisted private val savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    companion object {
        /**
         * 24 hours, in seconds
         */
        private const val VPN_UPDATE_THRESHOLD = 24 * 60 * 60

        private const val STATE_NAV_TAB_KEY = "STATE_NAV_TAB"

        val DEFAULT_TAB = Tab.HOME
    }

    @AssistedFactory
    interface Factory : SavedStateViewModelFactorySupport<MainViewModel>

    /**
     * Maps the stored name back to a Tab, falling back to HOME when nothing is stored or byName
     * yields null; Eagerly sharing keeps the value current even with no collectors.
     */
    val currentNavTab = savedStateHandle
        .getStateFlow<String?>(STATE_NAV_TAB_KEY, null)
        .map { tabName -> tabName?.let { Tab.byName(it) } ?: DEFAULT_TAB }
        .stateIn(viewModelScope, SharingStarted.Eagerly, DEFAULT_TAB)

    fun setCurrentNavTab(tab: Tab) {
        Timber.v("setCurrentNavTab: $tab")
        // Only the name String goes into saved state, and currentNavTab picks the change up
        // through getStateFlow.
        savedStateHandle[STATE_NAV_TAB_KEY] = tab.name
    }

    fun lastConfigUpdateExpired(): Boolean {
        val time = Date().time
        val lastUpdate = LAST_VPN_CONFIG_UPDATE.getValueBlockingOr(0L)
        // The threshold is in seconds, so it is scaled to milliseconds to match Date().time. With
        // no stored update, lastUpdate is 0 and the result is true. An update 25 hours ago gives
        // 90,000,000 ms, which is at least 86,400,000 and so counts as expired.
        return time - lastUpdate >= VPN_UPDATE_THRESHOLD * 1000L
    }

    fun updateLastConfigUpdateTime() = LAST_VPN_CONFIG_UPDATE.edit(Date().time)

    // region VPN

    fun loadVpnServers() {
        viewModelScope.launch {
            vpnUseCase.getServersRemote(true)
        }
    }

    suspend fun getVpnsCount(): Int {
        // Counts only the first emission of the cached flow, so the result is whatever the cache
        // holds when first collected.
        val servers = vpnUseCase.getServersCachedFlow().first()
        return servers.size
    }

    // endregion

    fun burn() = viewModelScope.launch(Dispatchers.Main) {
        tabsRepository.nukeAll()
        openedTabsManager.burn()
    }

    fun saveFavicon(host: String, favicon: Bitmap?) = viewModelScope.launch(Dispatchers.IO) {
        Timber.d("saveFavicon for $host")
        tabsRepository.insertFavicon(host = host, favicon = favicon?.toByteArray())
    }

    fun updatePermissions(host: String, allowed: List<String>, blocked: List<String>) =
        viewModelScope.launch(Dispatchers.IO) {
            tabsRepository.updateSitePermissions(host, allowed, blocked)
        }

    fun updateHistory(favicon: Bitmap?) {
        val session = openedTabsManager.getCurrentTabLiveData().value
        val tabId = session?.id.orEmpty()
        // Private tabs are never written to history; with no session the empty id is what gets
        // checked.
        if (openedTabsManager.isTabPrivate(tabId)) return
        // Uses the browser view's own favicon when the caller passes none.
        val iconBitmap: Bitmap? = favicon ?: openedTabsManager.getCurrentTabBrowserView()?.favicon
        session?.let { tab ->
            val url = tab.url
            if (url == null || url.isInternal()) return
            // A URL equal to the tab's initial URL is treated as a reload and not recorded.
            val isReload = openedTabsManager.getInitialUrl() == url
            if (isReload) return
            if (url.isValidUrl()) {
                val title = tab.title
                // Valid URLs with any other scheme are dropped here.
                if (listOf("https", "http").contains(url.getScheme())) {
                    viewModelScope.launch(Dispatchers.IO) {
                        val tabEntity = TabEntity(
                            createdAt = Date().time,
                            favicon = iconBitmap?.toByteArray(),
                            title = title,
                            url = url
                        )
                        // The key joins the tab id and the URL's id, so each tab-and-URL pair maps
                        // to one key.
                        tabsRepository.insert(
                            tab.id + url.getId(),
                            tabEntity
                        )
                    }
                }
            }
        }
    }
}
