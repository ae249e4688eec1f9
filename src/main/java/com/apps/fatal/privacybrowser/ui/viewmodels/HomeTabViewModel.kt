/*
 * Builds one nullable snapshot of home-page data from the settings, the first ten bookmarks and
 * downloads, the blocked-tracker count and, when the remote flag allows, the VPN server and
 * connection state. Coroutines started in init each store their latest input in a field and then
 * call updateHomeData, which republishes homeDataFlow. The snapshot stays null until settings,
 * bookmarks and downloads have all arrived. When VPN is shown, it also stays null until both
 * server and connection state are known. Connection states pass through a bounded channel before
 * reaching vpnDataFlow, so willConnectVpn can put CONNECTING into the same ordered stream.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

import androidx.lifecycle.viewModelScope
import com.apps.fatal.app_domain.repositories.TabsRepository
import com.apps.fatal.app_domain.repositories.entities.TabEntity
import com.apps.fatal.common_domain.KB
import com.apps.fatal.common_domain.adBlockCounter
import com.apps.fatal.common_ui.DownloadsHelper
import com.apps.fatal.common_ui.mvvm.BaseViewModel
import com.apps.fatal.privacybrowser.common.RemoteConfig
import com.apps.fatal.vpn_domain.VpnUseCase
import com.apps.fatal.vpn_domain.entities.VpnServerEntity
import com.lanlevio.basevpn.state.ConnectionState
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class HomeTabViewModel @Inject constructor(
    private val tabsRepository: TabsRepository,
    private val vpnUseCase: VpnUseCase,
) : BaseViewModel() {

    private val _homeDataFlow = MutableStateFlow<HomeTabData?>(null)
    val homeDataFlow: StateFlow<HomeTabData?>
        get() = _homeDataFlow

    private val bookmarksFlow: Flow<List<TabEntity>>
        get() = tabsRepository.getBookmarkFlow()

    private data class VpnState(
        val serverInfo: ServerInfo? = null,
        val connectionState: ConnectionState? = null,
    ) {
        fun toData(): HomeTabData.VpnData? {
            // Both parts are required, so a chosen server with no connection state yet gives no
            // VPN data. That in turn keeps the whole home snapshot null.
            if (serverInfo == null || connectionState == null) { return null }
            return HomeTabData.VpnData(server = serverInfo.server, connectionState)
        }

        // The wrapper lets an explicitly chosen null server be told apart from no choice at all,
        // because only a missing ServerInfo blocks toData.
        data class ServerInfo(
            val server: VpnServerEntity?,
        )
    }

    private val vpnDataFlow = MutableStateFlow(VpnState())

    val showVpnOnHome by lazy { RemoteConfig.showVpnOnHome }


    /**
     * Capacity 10: once ten states wait unconsumed, send suspends until the consumer catches up.
     */
    private var _vpnAnimatingQueue = Channel<ConnectionState>(10)

    // Recreated once the previous queue has been closed
    private val vpnAnimatingQueue: Channel<ConnectionState>
        get() {
            if (_vpnAnimatingQueue.isClosedForReceive) {
                _vpnAnimatingQueue.cancel()
                _vpnAnimatingQueue = Channel(10)
            }

            return _vpnAnimatingQueue
        }

    private var homeSettings: HomePageSettings? = null

    private var trackersBlocked: Int? = null

    private var lastBookmarks: List<TabEntity>? = null

    private var lastDownloads: List<DownloadsHelper.DownloadEntity>? = null

    init {
        Timber.v("init HomeTabViewModel")

        // distinctUntilChanged drops repeated counts, and debounce uses a count only after 3000 ms
        // with no newer one. A burst of blocked trackers therefore triggers a single rebuild.
        viewModelScope.launch {
            adBlockCounter.flow
                .distinctUntilChanged()
                .debounce(UPDATE_COUNTER_DEBOUNCE_MS)
                .collectLatest { trackers ->
                    trackersBlocked = trackers
                    updateHomeData()
                }
        }

        viewModelScope.launch {
            HomePageSettings.flow()
                .collectLatest { settings ->
                    Timber.v("Settings updated: $settings")
                    onHomeSettingsUpdated(settings)
                }
        }

        viewModelScope.launch {
            bookmarksFlow.collectLatest { bookmarks ->
                Timber.v("Bookmarks updated: ${bookmarks.size} items")
                lastBookmarks = bookmarks.take(10)
                updateHomeData()
            }
        }

        viewModelScope.launch {
            // Each signal carries only Unit, so the full download list is fetched again and
            // trimmed to its first ten items.
            DownloadsHelper.subscribeForUpdates(FlowCollector<Unit> {
                val downloads = DownloadsHelper.getAllDownloads()
                Timber.v("Downloads updated: ${downloads.size} items")
                lastDownloads = downloads.take(10)

                updateHomeData()
            })
        }

        if (showVpnOnHome) {
            viewModelScope.launch {
                // With collectLatest, a newer state cancels a send that is still suspended on a
                // full queue, so the older state is dropped.
                vpnUseCase.connectionStateFlow.collectLatest { connectionState ->
                    vpnAnimatingQueue.send(connectionState)
                }
            }
            viewModelScope.launch {
                // States are applied to vpnDataFlow one by one in the order they entered the
                // queue.
                vpnAnimatingQueue.consumeEach { connectionState ->
                    vpnDataFlow.update { it.copy(connectionState = connectionState) }
                }
            }
            viewModelScope.launch {
                // As a StateFlow, vpnDataFlow conflates equal consecutive VpnState values, so
                // these do not cause a rebuild.
                vpnDataFlow.collectLatest {
                    updateHomeData()
                }
            }
        }
    }

    fun setCurrentVpnServer(server: VpnServerEntity?) {
        // When hidden, the VPN collectors are never started and the snapshot ignores VPN data, so
        // the call does nothing.
        if (!showVpnOnHome) return

        Timber.v("setCurrentVpnServer(), server=$server")
        vpnDataFlow.update { it.copy(serverInfo = VpnState.ServerInfo(server = server)) }
    }

    fun willConnectVpn() {
        Timber.v("willConnectVpn()")
        // This goes through the same getter as the collected states, so CONNECTING is applied in
        // arrival order among them.
        viewModelScope.launch {
            vpnAnimatingQueue.send(ConnectionState.CONNECTING)
        }
    }

    private suspend fun onHomeSettingsUpdated(value: HomePageSettings) {
        Timber.v("onHomeSettingsUpdated()")
        homeSettings = value
        updateHomeData()
    }

    /**
     * Several collectors call this concurrently. If another value was published between the read
     * and the write, compareAndSet fails and the snapshot is rebuilt from the current fields.
     */
    private suspend fun updateHomeData() {
        var oldValue: HomeTabData?
        do {
            oldValue = _homeDataFlow.value
            val newValue = createHomeData()
        } while (!_homeDataFlow.compareAndSet(oldValue, newValue))
    }

    private suspend fun createHomeData(): HomeTabData? {
        val values = homeSettings ?: return null
        val tabs = lastBookmarks ?: return null
        val downloads = lastDownloads ?: return null

        // Before the first debounced count arrives, this falls back to the counter's current
        // value, or 0.
        val trackers = trackersBlocked ?: adBlockCounter.getValueOr(0)
        val showVpn = showVpnOnHome
        // Incomplete VPN data makes the whole snapshot null, not just its VPN part.
        val vpnData = if (showVpn) vpnDataFlow.value.toData() ?: return null else null

        return HomeTabData(
            settings = values,
            statistics = createStatistics(trackers),
            lastBookmarks = tabs,
            lastDownloads = downloads,
            vpnData = vpnData,
            useCompactPrivacyCenter = showVpn,
        )
    }

    /**
     * Worked example: 10 trackers give 10 * 90 * KB = 900 KB of bandwidth and 10 * 73 = 730 ms of
     * time.
     */
    private fun createStatistics(blockedTrackers: Int): HomeTabData.Statistics {
        // Fixed estimates per blocked tracker
        val blockedSpaceBandwidth = blockedTrackers * 90 * KB
        val blockedTimeMs = blockedTrackers * 73

        return HomeTabData.Statistics(blockedTrackers, blockedSpaceBandwidth, blockedTimeMs)
    }

    companion object {
        private const val UPDATE_COUNTER_DEBOUNCE_MS = 3000L
    }
}
