/*
 * Initializes the VPN library inside a process. It hands the library factories for the logger, the
 * service notification and a connection state manager backed by the shared multi-process
 * DataStore.
 */
package com.apps.fatal.vpn.dependencies

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import com.apps.fatal.vpn.VpnNotification
import com.lanlevio.basevpn.logger.DefaultLogger
import com.lanlevio.basevpn.refactor.ConnectionStateManager
import com.lanlevio.basevpn.refactor.initVpnLib
import kotlinx.coroutines.MainScope

internal fun Application.initVpnLibProcess(context: Context, connectionStateManagerForMainProcess: ConnectionStateManager?) {
    // Lazy, so one DefaultLogger is created on first use and then shared by the logger factory and
    // the state manager.
    val logger = lazy { DefaultLogger() }
    initVpnLib(
        vpnProcessNameList = listOf("singBox"),
        connectionStateManagerMainProcess = connectionStateManagerForMainProcess,
        logger = { logger.value },
        notification = { VpnNotification(service = it, notificationManager = requireNotNull(it.getNotificationManager())) },
        connectionStateManager = {
            ConnectionStateManagerImpl(
                logger = logger.value,
                stateStorage = DataStoreStateStorage(getStateStorage(context)),
                scope = MainScope()
            )
        }
    )
}

/**
 * Returns null when the service is missing or of another type, and the notification factory then
 * throws through requireNotNull.
 */
private fun Context.getNotificationManager(): NotificationManager? {
    val manager = getSystemService(Context.NOTIFICATION_SERVICE)
    return manager as? NotificationManager
}
