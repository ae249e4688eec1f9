package com.lanlevio.basevpn.refactor

import android.app.ActivityManager
import android.app.Application
import android.app.Service
import android.content.Context
import com.lanlevio.basevpn.logger.Logger
import com.lanlevio.basevpn.state.ConnectionState
import com.lanlevio.basevpn.utils.currentProcess

fun Application.initVpnLib(
    vpnProcessNameList: List<String>,
    connectionStateManagerMainProcess: ConnectionStateManager? = null,
    logger: () -> Logger? = { null },
    notification: (Service) -> NotificationManagerContract? = { null },
    connectionStateManager: (Context) -> ConnectionStateManager? = { null }
) {
    // Runs in whichever process calls it. A process matching neither branch does nothing.
    when (currentProcess()) {
        // we are in the main process
        this.applicationContext.packageName -> {
            // reset the connection state to DISCONNECTED if the vpn process is not running.
            if (connectionStateManagerMainProcess != null && vpnProcessNameList.none { isVpnProcessRunning(applicationContext, it) }) {
                connectionStateManagerMainProcess.updateState(ConnectionState.DISCONNECTED)
            }
        }
        // we are in the VpnService process
        in vpnProcessNameList.map { "$packageName:$it" } -> {
            initVpnDependencies(logger, notification, connectionStateManager)
        }
    }
}

// check if the vpn process is running
private fun isVpnProcessRunning(context: Context, processName: String): Boolean {
    // List entries are suffixes. For example, package "a.b" and entry "vpn" give "a.b:vpn".
    return isProcessRunning(context, context.packageName + ":" + processName)
}

private fun isProcessRunning(context: Context, process: String): Boolean {
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Process names are compared ignoring case.
    return am.runningAppProcesses.map { it.processName.equals(process, ignoreCase = true) }.any { it }
}
