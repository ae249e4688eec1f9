// Stands in for the native sing-box library binding (com.lanlevio.libbox), which no registry serves.
// A resolver the platform registers for the engine's "local" DNS server.
package com.lanlevio.libbox;

public interface LocalDNSTransport {
    /** network is "ip4", "ip6" or "ip"; returns the addresses as text. */
    String[] lookup(String network, String domain) throws Exception;
}
