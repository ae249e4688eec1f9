/*
 * Mirrors the VPN connection state from StateStorage into a debounced state flow, and turns each
 * state into a private connection result that isBusy reads. Two coroutines set up in init run in
 * one supervised IO scope. The first copies storage states after 200 ms of quiet. The second
 * reacts to each state: it starts or cancels a watcher that forces a reconnect if CONNECTING lasts
 * too long. connect saves the chosen server to settings, caches it and starts the sing-box service
 * with the decoded config; stop and tryStartCached let the watcher restart that cached server.
 */
package com.apps.fatal.vpn

import android.content.Context
import android.net.VpnService
import com.apps.fatal.common_domain.BaseApplication
import com.apps.fatal.common_domain.CURRENT_VPN_COUNTRY
import com.apps.fatal.common_domain.CURRENT_VPN_SERVER
import com.apps.fatal.common_domain.vpnLastServerId_SETTING
import com.apps.fatal.vpn.dependencies.StateStorage
import com.apps.fatal.vpn_domain.VpnManager
import com.apps.fatal.vpn_domain.entities.VpnServerEntity
import com.apps.fatal.vpn_domain.repositories.VPN_CONFIG
import com.lanlevio.basevpn.state.ConnectionState
import com.lanlevio.singBox.service.SingBoxVpnService
import java.util.Base64
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

class VpnManagerImpl @Inject constructor(
    private val stateStorage: StateStorage,
) : VpnManager {

    companion object {
        private const val TAG = "VpnManager"

        private const val MAX_CONNECTING_STATE_DURATION = 10000L
    }

    /**
     * Set to IN_PROGRESS on CONNECTING and SUCCESS on CONNECTED. On DISCONNECTED it becomes FAIL
     * if an attempt was in progress, otherwise IDLE.
     */
    private val connectionResult = MutableStateFlow(ConnectionResult.IDLE)

    private val connectionStateFlowMutable = MutableStateFlow(ConnectionState.DISCONNECTED)

    override val currentVpnData = MutableStateFlow<VpnServerEntity?>(null)

    /**
     * SupervisorJob keeps a failing child, such as one collector, from cancelling the other
     * coroutines. The handler only logs the uncaught exception.
     */
    private val scope = CoroutineScope(
        Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
            Timber
                .tag(TAG)
                .e(throwable)
        }
    )

    private val context: Context
        get() = BaseApplication.appContext

    init {
        scope.launch {
            stateStorage.currentStateFlow
                .flowOn(Dispatchers.IO)
                .debounce(200)
                .collectLatest { state ->
                    Timber.tag(TAG).d("$state")
                    // A MutableStateFlow skips a value equal to its current one, so a repeated
                    // CONNECTING does not restart the watcher.
                    connectionStateFlowMutable.value = state
                }
        }

        scope.launch {
            connectionStateFlowMutable.onEach { state ->
                when (state) {
                    ConnectionState.CONNECTED -> {
                        connectingWatcher?.cancel()
                        connectionResult.value = ConnectionResult.SUCCESS
                    }

                    ConnectionState.CONNECTING -> {
                        startConnectingStateWatcher()
                        connectionResult.value = ConnectionResult.IN_PROGRESS
                    }

                    ConnectionState.DISCONNECTING -> {
                        connectingWatcher?.cancel()
                    }

                    ConnectionState.DISCONNECTED -> {
                        connectingWatcher?.cancel()

                        // Worked cases: CONNECTING then DISCONNECTED gives FAIL. CONNECTED then
                        // DISCONNECTED gives IDLE, because the result was SUCCESS rather than
                        // IN_PROGRESS.
                        if (connectionResult.value == ConnectionResult.IN_PROGRESS) {
                            connectionResult.value = ConnectionResult.FAIL
                        } else {
                            connectionResult.value = ConnectionResult.IDLE
                        }
                    }
                }
            }.stateIn(scope)
        }
    }

    /**
     * Only writes to storage; connectionStateFlow reflects the new state after the 200 ms
     * debounce.
     */
    override fun resetConnectionState() {
        scope.launch {
            stateStorage.setCurrentState(ConnectionState.DISCONNECTED)
        }
    }

    override val connectionStateFlow: StateFlow<ConnectionState>
        get() = connectionStateFlowMutable

    /**
     * VpnService.prepare returns null once the user has already given VPN consent for this app.
     */
    override fun isPermissionGranted(): Boolean {
        return isVpnPermissionGranted(context)
    }


    /**
     * Epoch milliseconds when the current watcher started. It is overwritten on each restart.
     */
    var connectingStart = 0L
    var connectingWatcher: Job? = null
    /**
     * Restarted on each CONNECTING with a fresh start time. It polls every 150 ms; at the first
     * poll at or past 10000 ms, if the state is still CONNECTING, it stops the service, waits 300
     * ms and reconnects to the cached server. Any other state cancels it first, but not that
     * stop-wait-retry step.
     */
    private fun startConnectingStateWatcher() {
        connectingWatcher?.cancel()
        connectingStart = Date().time
        connectingWatcher = scope.launch {

            supervisorScope {
                while (true) {
                    ensureActive()

                    // For example, with a start at t=0, a poll at about 9,900 ms is false and the
                    // next, about 150 ms later, is true.
                    val isTimedOut =
                        ((Date().time - connectingStart) >= MAX_CONNECTING_STATE_DURATION)
                    Timber.tag(TAG).d("waiting for connection...")
                    if (isTimedOut && connectionStateFlowMutable.value == ConnectionState.CONNECTING) {
                        Timber.tag(TAG).d("connecting timed out")
                        // Not cancellable: the DISCONNECTED that this stop causes cancels the watcher.
                        withContext(NonCancellable) {
                            stop()
                            delay(300)
                            tryStartCached()
                        }
                        break
                    }

                    if (!isActive) {
                        Timber.tag(TAG).d("watcher canceled")
                        return@supervisorScope
                    }

                    delay(150)
                }
            }
        }
    }


    override fun isEnabled(): Boolean {
        // True for CONNECTED or CONNECTING. False for DISCONNECTING and DISCONNECTED.
        return listOf(ConnectionState.CONNECTED, ConnectionState.CONNECTING)
            .contains(connectionStateFlow.value)
    }

    /**
     * true - while connecting or disconnecting, or while a connection attempt is in progress
     */
    override fun isBusy(): Boolean {
        // For example, DISCONNECTING is busy whatever the result, while CONNECTED is busy only if
        // the result is still IN_PROGRESS.
        return !listOf(ConnectionState.CONNECTED, ConnectionState.DISCONNECTED)
            .contains(connectionStateFlow.value) ||
                this.connectionResult.value == ConnectionResult.IN_PROGRESS
    }


    override fun stop() {
        // The cast requires appContext to be a BaseApplication. The service is only stopped while
        // the VPN process is running.
        if ((BaseApplication.appContext as BaseApplication).isVpnProcessRunning()) {
            SingBoxVpnService.stopService(BaseApplication.appContext)
        }
    }


    /**
     * Returns true when a cached server existed and connect was called, not when the connection
     * succeeded.
     */
    override fun tryStartCached(): Boolean {
        val cache = currentVpnData.value

        if (cache != null) {
            connect(cache)
            return true
        }

        return false
    }

    /**
     * The lock serialises concurrent connect calls. runBlocking blocks the caller until the
     * settings are written and the service start is issued.
     */
    override fun connect(serverEntity: VpnServerEntity) = synchronized(this) {
        runBlocking(Dispatchers.IO) {
            // Each settings edit is joined, so all three are stored before the service starts.
            vpnLastServerId_SETTING.edit(serverEntity.id).join()
            CURRENT_VPN_COUNTRY.edit(serverEntity.country).join()
            CURRENT_VPN_SERVER.edit(serverEntity.title).join()

            // The server is cached even when the config below is null, so tryStartCached will
            // retry it.
            currentVpnData.value = serverEntity

            val config = VPN_CONFIG.getValue()

            if (config != null) {
                // The config is stored Base64-encoded. Invalid Base64 makes the decoder throw to
                // the caller of connect.
                val decodedConfig = String(Base64.getDecoder().decode(config))
                SingBoxVpnService.startService(
                    BaseApplication.appContext,
                    config = decodedConfig
                )
            } else {
                Timber.tag(TAG).e("config is null")
            }
        }
    }

    private fun isVpnPermissionGranted(context: Context): Boolean {
        return VpnService.prepare(context) == null
    }

    /**
     * Derived only from the debounced connection states in init.
     */
    private enum class ConnectionResult {
        SUCCESS, FAIL, IN_PROGRESS, IDLE
    }
}
