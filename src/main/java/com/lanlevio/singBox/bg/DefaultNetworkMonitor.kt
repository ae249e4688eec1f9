/*
 * Keeps the latest default network in a volatile field and reports its interface to the libbox
 * InterfaceUpdateListener. start seeds the field from activeNetwork, then lets
 * DefaultNetworkListener overwrite it on each change and push the interface. setListener pushes
 * the current state at once, so a listener set before or after start hears the same thing. stop
 * clears the network but keeps the listener.
 */
package com.lanlevio.singBox.bg

import android.net.ConnectivityManager
import android.net.Network
import com.lanlevio.libbox.InterfaceUpdateListener
import java.net.NetworkInterface

/**
 * Keeps the current default network and tells the libbox core which interface it runs on, so the
 * core's own traffic leaves through that interface and not through the TUN.
 */
class DefaultNetworkMonitor(
    private val connectivityManager: ConnectivityManager,
    private val defaultNetworkListener: DefaultNetworkListener,
) {

    @Volatile
    var defaultNetwork: Network? = null
        private set

    @Volatile
    private var listener: InterfaceUpdateListener? = null

    fun start() {
        // This is seeded before the callback is registered, so defaultNetwork is usable before the
        // first event arrives.
        defaultNetwork = connectivityManager.activeNetwork
        defaultNetworkListener.start { network ->
            defaultNetwork = network
            checkDefaultInterfaceUpdate(network)
        }
    }

    fun stop() {
        defaultNetworkListener.stop()
        defaultNetwork = null
    }

    fun setListener(listener: InterfaceUpdateListener?) {
        this.listener = listener
        checkDefaultInterfaceUpdate(defaultNetwork)
    }

    /**
     * Without a default network (or its link properties) the core is told "" and index -1.
     */
    private fun checkDefaultInterfaceUpdate(network: Network?) {
        val listener = listener ?: return
        val interfaceName = network?.let { connectivityManager.getLinkProperties(it)?.interfaceName }
        val interfaceIndex = interfaceName?.let {
            // getByName can throw SocketException; a failure or an unknown name falls back to -1,
            // the same index as no network.
            runCatching { NetworkInterface.getByName(it)?.index }.getOrNull()
        } ?: -1
        listener.updateDefaultInterface(interfaceName ?: "", interfaceIndex)
    }
}
