/*
 * Binds to a VpnService subclass in this app's package for one command at a time, sends a start or
 * stop request over the IVPNService binder, and mirrors the states the service reports into a
 * StateFlow. Both public functions go through withBoundVpnService, which suspends until the binder
 * arrives, runs the given block, waits two seconds and then unbinds, whether the block returned or
 * threw. The listener is registered again on every call before the command is sent.
 */
package com.lanlevio.basevpn.refactor

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.VpnService
import android.os.IBinder
import android.os.RemoteException
import com.lanlevio.basevpn.IConnectionStateListener
import com.lanlevio.basevpn.IVPNService
import com.lanlevio.basevpn.configuration.VpnConfiguration
import com.lanlevio.basevpn.logger.Logger
import com.lanlevio.basevpn.state.ConnectionState
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class VpnServiceConnector(
    private val context: Context,
    private val serviceClass: Class<out VpnService?>,
    private val logger: Logger
) {
    companion object {
        /**
         * The limit covers the whole withBoundVpnService run: waiting for the connection, the
         * block and the two-second pause after it, so the block has at most about three seconds
         * before the timeout cancels it.
         */
        private const val TIMEOUT_MS = 5000L
    }

    /**
     * Starts as DISCONNECTED and changes only when the service calls stateChanged on
     * internalListener.
     */
    private val _connectionStateFlow:
            MutableStateFlow<ConnectionState> =
        MutableStateFlow(ConnectionState.DISCONNECTED)

    val connectionStateFlow: StateFlow<ConnectionState>
        get() = _connectionStateFlow

    private suspend fun <R> withBoundVpnService(
        block: suspend (IVPNService) -> R
    ): R = withTimeout(TIMEOUT_MS) {
        // The connection object comes back with the binder so that the later unbind uses the same
        // ServiceConnection that was bound.
        val (service, connection) = suspendCancellableCoroutine { cont ->
            val intent = Intent(context, serviceClass)
                .apply { setPackage(context.packageName) }

            val conn = object : ServiceConnection {
                override fun onServiceConnected(
                    name: ComponentName?,
                    binder: IBinder?
                ) {
                    logger.d("VpnServiceConnector: Service connected")
                    val s = IVPNService.Stub.asInterface(binder)
                    // The wait may already be finished or cancelled, for example by the timeout,
                    // and resuming it a second time would throw.
                    if (cont.isActive) cont.resume(s to this)
                }

                // This only fails the wait if it comes before a connection; once the wait has
                // resumed, a disconnect is only logged.
                override fun onServiceDisconnected(name: ComponentName?) {
                    logger.e("VpnServiceConnector: Service disconnected unexpectedly")
                    if (cont.isActive) {
                        cont.resumeWithException(IllegalStateException("Service disconnected unexpectedly"))
                    }
                }
            }
            // Bind failure surfaces from suspendCancellableCoroutine, before the try block, so no
            // delayed unbind follows it.
            if (!context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
                cont.resumeWithException(IllegalStateException("Failed to bind service"))
            }

            // Unbinds only when the wait is cancelled, such as the timeout firing before the
            // binder arrives; after a normal resume, the try blocks below unbind.
            cont.invokeOnCancellation {
                try {
                    context.unbindService(conn)
                } catch (e: Exception) {
                    logger.e("VpnServiceConnector: Error during unbindService: ${e.message}")
                }
            }
        }

        try {

            val result = block(service)

            // The binding stays open two more seconds after the block, and this time counts
            // against TIMEOUT_MS.
            delay(2.seconds)
            try {
                context.unbindService(connection)
                logger.d("VpnServiceConnector: Service unbound successfully")
            } catch (e: Exception) {
                logger.e("VpnServiceConnector: Error unbinding service: ${e.message}")
            }

            result
        } catch (e: Throwable) {

            // NonCancellable lets the pause run even when the failure is itself a cancellation or
            // the timeout; otherwise delay would throw at once and skip the unbind.
            withContext(NonCancellable) { delay(2.seconds) }
            try {
                context.unbindService(connection)
                logger.d("VpnServiceConnector: Service unbound successfully")
            } catch (e: Exception) {
                logger.e("VpnServiceConnector: Error unbinding service: ${e.message}")
            }
            // The original error is rethrown after unbinding, so callers still see block failures,
            // timeouts and cancellations.
            throw e
        }
    }
    /**
     * Binder stub handed to the service. Setting a MutableStateFlow value is thread-safe, so calls
     * arriving on binder threads can update it directly. Traffic updates are ignored.
     */
    private val internalListener = object : IConnectionStateListener.Stub() {

        override fun stateChanged(newState: ConnectionState) {
            logger.d("VpnServiceConnector: Service state changed: $newState")
            _connectionStateFlow.value = newState
        }

        override fun trafficUpdate(
            uploadSpeed: Long,
            downloadSpeed: Long,
            uploadTotal: Long,
            downloadTotal: Long
        ) { }

    }

    /**
     * A failed callback registration is only logged and the start command is still sent. A
     * RemoteException from startVPN is logged, not thrown, so the function returns normally.
     */
    suspend fun startVpn(config: VpnConfiguration<*>) {
        logger.d("VpnServiceConnector: Starting VPN with config: $config")
        withBoundVpnService {
            try {
                it.registerCallback(internalListener)
            } catch (e: RemoteException) {
                logger.e("VpnServiceConnector: Failed to register callback: ${e.message}")
            }
            // The binder transaction blocks its thread, so it runs on the IO dispatcher.
            withContext(Dispatchers.IO) {
                try {
                    it.startVPN(config)
                    logger.d("VpnServiceConnector: startVPN command sent successfully")
                } catch (e: RemoteException) {
                    logger.e("VpnServiceConnector: Error sending startVPN command: ${e.message}")
                }
            }
        }
    }

    /**
     * Follows the same steps as startVpn, sending stopVPN instead.
     */
    suspend fun stopVpn() {
        logger.d("VpnServiceConnector: Stopping VPN")
        withBoundVpnService {
            try {
                it.registerCallback(internalListener)
            } catch (e: RemoteException) {
                logger.e("VpnServiceConnector: Failed to register callback: ${e.message}")
            }
            withContext(Dispatchers.IO) {
                try {
                    it.stopVPN()
                    logger.d("VpnServiceConnector: stopVPN command sent successfully")
                } catch (e: RemoteException) {
                    logger.e("VpnServiceConnector: Error sending stopVPN command: ${e.message}")
                }
            }
        }
    }

}
