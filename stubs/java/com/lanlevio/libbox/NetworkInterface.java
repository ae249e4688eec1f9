// Stands in for the native sing-box library binding (com.lanlevio.libbox), which no registry serves.
// One network interface of the device as the platform describes it to the engine.
package com.lanlevio.libbox;

public final class NetworkInterface {
    public int index;
    public int mtu;
    public String name;
    public StringIterator addresses;
    public int flags;
    /** 0 WiFi, 1 cellular, 2 ethernet, 3 other. */
    public int type;
    public StringIterator dnsServer;

    /** The stand-in moves no traffic, so metering changes nothing. */
    public void setMetered(boolean metered) {
    }
}
