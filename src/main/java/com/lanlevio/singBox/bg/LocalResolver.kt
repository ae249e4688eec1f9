/*
 * Answers libbox DNS queries with Network.getAllByName on the monitor's current default network.
 * It then keeps only the requested address family and returns the addresses as text.
 */
package com.lanlevio.singBox.bg

import com.lanlevio.libbox.LocalDNSTransport
import java.net.Inet4Address
import java.net.Inet6Address

/**
 * Resolves names for the libbox core through the platform resolver of the default network, which
 * lies outside the TUN.
 */
class LocalResolver(private val defaultNetworkMonitor: DefaultNetworkMonitor) : LocalDNSTransport {

    /**
     * [network] is "ip4", "ip6" or "ip" (both families).
     */
    override fun lookup(network: String, domain: String): Array<String> {
        // With no default network this throws IllegalStateException; an UnknownHostException from
        // getAllByName also propagates to the caller.
        val defaultNetwork = defaultNetworkMonitor.defaultNetwork ?: error("no default network")
        return defaultNetwork.getAllByName(domain)
            .filter {
                // Any value other than "ip4" or "ip6", such as "ip", keeps both families.
                when (network) {
                    "ip4" -> it is Inet4Address
                    "ip6" -> it is Inet6Address
                    else -> true
                }
            }
            .mapNotNull { it.hostAddress }
            .toTypedArray()
    }
}
