/*
 * Runs a VPN service whose start and stop requests come either as intent extras or through an AIDL
 * binder, and turns both into VpnCommand objects handled on the lifecycle coroutine scope.
 * handleCommand drives the order of work: a start stores the allowed apps, reports CONNECTING,
 * shows the foreground notification and then calls the subclass connection code on the IO
 * dispatcher. A stop reports DISCONNECTING, tears down the connection, reports DISCONNECTED and
 * then stops the service. Each state change is saved in ConnectionStateManager and then broadcast
 * to the registered listeners.
 */
package com.lanlevio.basevpn.refactor

import android.app.Service.START_NOT_STICKY
import android.content.Intent
import android.net.VpnService
import android.os.IBinder
import android.os.RemoteCallbackList
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import com.lanlevio.basevpn.IConnectionStateListener
import com.lanlevio.basevpn.IVPNService
import com.lanlevio.basevpn.configuration.IVpnConfiguration
import com.lanlevio.basevpn.configuration.VpnConfiguration
import com.lanlevio.basevpn.intent.parseAllowedApplications
import com.lanlevio.basevpn.logger.Logger
import com.lanlevio.basevpn.state.ConnectionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

abstract class BaseVpnService<T : IVpnConfiguration> :
        VpnService(),
        LifecycleOwner,
        KoinComponent {

    protected val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Koin's inject is lazy, so these are resolved on first use, with the service passed as the
     * parameter.
     */
    protected val logger: Logger by inject { parametersOf(this) }
    private val connectionStateManager: ConnectionStateManager by inject { parametersOf(this) }
    private val notificationManager: NotificationManagerContract by inject { parametersOf(this) }

    protected abstract fun processName(): String

    /**
     * Empty until a Start command reaches prepareVpn, which replaces it with the apps from that
     * command's configuration.
     */
    protected var allowedApplications: Set<String> = emptySet()

    // VPN service binder
    private val callbackList = RemoteCallbackList<IConnectionStateListener>()
    /**
     * Binder calls arrive on binder threads, so start and stop are launched on lifecycleScope
     * instead of calling handleCommand directly.
     */
    private val vpnBinder = object : IVPNService.Stub() {
        override fun registerCallback(listener: IConnectionStateListener?) {
            if (listener == null) {
                logger.e("registerCallback: listener is null")
                return
            }
            // If asBinder or linkToDeath throws, register is never reached, so the listener stays
            // unregistered.
            try {
                val binder = listener.asBinder()
                binder.linkToDeath({
                    logger.e("Client binder died, unregistering callback")
                    callbackList.unregister(listener)
                }, 0)
                callbackList.register(listener)
                logger.d("Callback registered: \$listener")
            } catch (e: Exception) {
                logger.e("Error in registerCallback: $e")
            }
        }

        override fun unregisterCallback(listener: IConnectionStateListener?) {
            listener?.let {
                callbackList.unregister(it)
                logger.d("Callback unregistered: \$it")
            }
        }

        override fun startVPN(config: VpnConfiguration<*>) {
            logger.d("Binder: startVPN received")
            lifecycleScope.launch {
                // The cast is unchecked because of type erasure, so a data type that does not
                // match T only fails later, where the data is used.
                handleCommand(VpnCommand.Start(config as VpnConfiguration<T>))
            }
        }

        override fun stopVPN() {
            logger.d("Binder: stopVPN received")
            lifecycleScope.launch {
                handleCommand(VpnCommand.Stop as VpnCommand<T>)
            }
        }

        override fun getState(): ConnectionState {
            return connectionStateManager.state.value
        }
    }


    // VPN life cycle methods
    override fun onCreate() {
        super.onCreate()
        logger.d("BaseVpnService created")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        logger.d("onStartCommand: action=\${intent?.action}")

        intent?.let {
            // An intent whose ACTION_KEY is missing or unrecognized starts no work, and
            // START_NOT_STICKY keeps the system from recreating the service after it is killed.
            val command = it.toVpnCommand() ?: return START_NOT_STICKY

            lifecycleScope.launch {
                handleCommand(command)
            }
        }

        return START_NOT_STICKY
    }

    /**
     * Binds whose action is VpnService.SERVICE_INTERFACE get the base VpnService binder; every other bind
     * action gets the AIDL binder.
     */
    override fun onBind(intent: Intent): IBinder? {
        return if (intent.action == SERVICE_INTERFACE) {
            super.onBind(intent)
        } else {
            logger.d("Service bound via AIDL")
            vpnBinder
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        logger.d("BaseVpnService destroyed")
    }

    /**
     * Both branches report the transitional state before doing the slow subclass work on IO; the
     * stop branch leaves the foreground and calls stopSelf only after the final DISCONNECTED has
     * been sent.
     */
    protected suspend fun handleCommand(command: VpnCommand<T>) {
        when (command) {
            is VpnCommand.Start -> {
                prepareVpn(command.config)
                updateState(ConnectionState.CONNECTING)
                startForegroundWithNotification()
                withContext(Dispatchers.IO) {
                    startVpnConnection(command.config.data)
                }
            }

            is VpnCommand.Stop -> {
                updateState(ConnectionState.DISCONNECTING)
                notificationManager.updateNotificationWithText("Disconnecting...")
                withContext(Dispatchers.IO) {
                    stopVpnConnection()
                }
                updateState(ConnectionState.DISCONNECTED)
                stopForeground(true)
                stopSelf()
            }
        }
    }

    /**
     * The state is saved first, so a getState call made during the broadcast already sees the new
     * value.
     */
    protected fun updateState(newState: ConnectionState) {
        connectionStateManager.updateState(newState)
        notifyStateChanged(newState)
    }

    private fun notifyStateChanged(newState: ConnectionState) {
        // beginBroadcast and finishBroadcast must be paired, and each listener has its own try
        // block. With three listeners where the second throws, the first and third are still
        // notified.
        lifecycleScope.launch {
            val n = callbackList.beginBroadcast()
            for (i in 0 until n) {
                try {
                    callbackList.getBroadcastItem(i).stateChanged(newState)
                } catch (e: Throwable) {
                    logger.e("Error notifying state change: $e")
                }
            }
            callbackList.finishBroadcast()
        }
    }

    private fun startForegroundWithNotification() {
        notificationManager.startNotification()
    }

    /**
     * Subclasses that override this must call super or set allowedApplications themselves.
     */
    protected open fun prepareVpn(config: VpnConfiguration<T>) {
        logger.d("Preparing VPN with base implementation")
        allowedApplications = config.allowedApps
    }

    /**
     * For example, "START" with a list repeating one package gives a Start whose allowedApps holds
     * that package once, and a missing list gives an empty set. "STOP" maps to Stop, and any other
     * value or no extra gives null.
     */
    private fun Intent.toVpnCommand(): VpnCommand<T>? {
        return when (getStringExtra("ACTION_KEY")) {
            "START" -> {
                val data = parseConfigIntent(this)
                val allowedApps = parseAllowedApplications()?.toSet() ?: emptySet()
                VpnCommand.Start(
                    config = VpnConfiguration(
                        data = data,
                        allowedApps = allowedApps
                    )
                )
            }

            "STOP" -> VpnCommand.Stop as VpnCommand<T>
            else -> null
        }
    }

    protected abstract fun parseConfigIntent(intent: Intent): T

    /**
     * Called on the IO dispatcher after the state has become CONNECTING and the notification has
     * started.
     */
    protected abstract fun startVpnConnection(data: T)

    /**
     * Called on the IO dispatcher, after DISCONNECTING is reported and before DISCONNECTED.
     */
    protected abstract fun stopVpnConnection()
}
