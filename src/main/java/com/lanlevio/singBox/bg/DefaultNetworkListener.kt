/*
 * Wraps one ConnectivityManager default-network callback so that it is registered at most once,
 * however often start is called, and unregistered by stop. The callback passes every event to the
 * listener that was set last. start and stop are synchronized against each other, while the
 * callback reads the listener on the system's callback thread, which is why the field is volatile.
 */
package com.lanlevio.singBox.bg

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network

/**
 * Follows the system default network through a ConnectivityManager default-network callback and
 * hands each change (null when it is lost) to one listener.
 */
class DefaultNetworkListener(private val connectivityManager: ConnectivityManager) {

    @Volatile
    private var listener: ((Network?) -> Unit)? = null

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            listener?.invoke(network)
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            listener?.invoke(network)
        }

        override fun onLost(network: Network) {
            listener?.invoke(null)
        }
    }

    @Synchronized
    fun start(listener: (Network?) -> Unit) {
        // A repeat start only swaps the listener, so the same callback object is never registered
        // twice.
        if (this.listener == null) {
            connectivityManager.registerDefaultNetworkCallback(callback)
        }
        this.listener = listener
    }

    @Synchronized
    fun stop() {
        if (listener == null) return
        listener = null
        connectivityManager.unregisterNetworkCallback(callback)
    }
}
