/*
 * Wraps a VPN manager and a server repository in one singleton that gives the rest of the app
 * connection state, the selected server and server lists. On construction it starts a background
 * load of the initial server. The repository returns that server through a shared callback, which
 * sets it as the selected server on the main thread only when the VPN is neither enabled nor busy.
 * The same callback is passed to remote server fetches. Stopping first checks the running services
 * through an Activity and retries on the main looper when the check or the stop fails.
 */
package com.apps.fatal.vpn_domain

import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.apps.fatal.common_domain.BaseApplication
import com.apps.fatal.vpn_domain.entities.VpnServerEntity
import com.apps.fatal.vpn_domain.repositories.InitialServerCallback
import com.apps.fatal.vpn_domain.repositories.VpnRepository
import com.lanlevio.basevpn.state.ConnectionState
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@Singleton
class VpnUseCase @Inject constructor(
    private val vpnManager: VpnManager,
    private val vpnRepository: VpnRepository
) {

    private val updateCurrentServerCallback = object : InitialServerCallback {
        override suspend fun proceed(entity: VpnServerEntity) {
            withContext(Dispatchers.Main) {
                Timber.tag("InitialServerCallback").i("init $entity")
                // This skips the update while a connection is active or being set up, so the
                // server already in use is not replaced.
                if (!vpnManager.isEnabled() && !vpnManager.isBusy()) {
                    vpnManager.currentVpnData.value = entity
                }
            }
        }
    }

    /**
     * The supervisor job keeps one failed child from cancelling the other children, and the
     * handler absorbs uncaught exceptions so they do not reach the default handler.
     */
    private val scope = CoroutineScope(
        Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, _ ->
            // Failures of background work are ignored
        })

    init {
        scope.launch(Dispatchers.IO) {
            vpnRepository.getInitialServer(updateCurrentServerCallback)
        }
    }


    val connectionStateFlow get() = vpnManager.connectionStateFlow

    /**
     * This reads the current state once, so callers must read it again to see later changes.
     */
    val isConnected get() = connectionStateFlow.value == ConnectionState.CONNECTED

    /**
     * Each connection-state emission re-reads isEnabled, and repeated values are dropped, so this
     * emits only when the enabled flag actually flips.
     */
    val enabledStateFlow get() = vpnManager.connectionStateFlow.map { vpnManager.isEnabled() }
        .distinctUntilChanged()

    val currentVpnStateFlow get() = vpnManager.currentVpnData.asStateFlow()

    fun resetConnectionState() {
        vpnManager.resetConnectionState()
    }

    fun updateCurrentVpnServer(server: VpnServerEntity?) {
        vpnManager.currentVpnData.value = server
    }


    fun isEnabled() = vpnManager.isEnabled()

    fun isBusy(): Boolean = vpnManager.isBusy()

    fun isPermissionGranted(): Boolean = vpnManager.isPermissionGranted()

    fun connectToCurrentlySelectedVpn(): Boolean = vpnManager.tryStartCached()

    suspend fun getServerById(id: Int) = vpnRepository.getServerById(id)

    fun connect(server: VpnServerEntity) = vpnManager.connect(server)

    fun stop() = vpnManager.stop()


    fun stopIfPossible(activity: AppCompatActivity) {
        stopIfPossible(activity, 3)
    }

    private fun stopIfPossible(activity: AppCompatActivity, retriesLeft: Int) {
        // Nothing happens while the app-wide flag reports a connected VPN, and no retry is
        // scheduled in that case.
        if (!BaseApplication.isVpnConnected) {
            // The stop is attempted only when a running service whose class name contains
            // ".service.VPNService" is found.
            if (isSafeToStopService(activity)) {
                try {
                    stop()
                } catch (e: SecurityException) {
                    Timber.e(e, "Unable to stop VPN service, process is bad")
                    scheduleRetry(activity, retriesLeft)
                }
            } else {
                Timber.w("VPNService is not ready to be stopped")
                scheduleRetry(activity, retriesLeft)
            }
        }
    }

    private fun isSafeToStopService(activity: AppCompatActivity): Boolean {
        val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val services = activityManager.getRunningServices(Integer.MAX_VALUE)!!

        return services.any { it.service.className.contains(".service.VPNService") }
    }

    private fun scheduleRetry(
        activity: AppCompatActivity,
        retriesLeft: Int = 3,
        delayMs: Long = 1000
    ) {
        // The public entry starts at 3, and each failure retries with one less (3, 2, 1, then 0
        // stops). That gives at most four attempts, one second apart.
        if (retriesLeft <= 0) return
        // The posted runnable holds a reference to the activity until it runs.
        Handler(Looper.getMainLooper()).postDelayed({
            stopIfPossible(activity, retriesLeft - 1)
        }, delayMs)
    }

    /**
     * Passing the shared callback lets a server fetch also set the initial selected server.
     */
    suspend fun getServersRemote(ping: Boolean = false, cache: Boolean = true): List<VpnServerEntity> {
        return vpnRepository.getServers(ping, cache, updateCurrentServerCallback)
    }

    fun getServersCachedFlow(): Flow<List<VpnServerEntity>> = vpnRepository.getServersFlow()

}
