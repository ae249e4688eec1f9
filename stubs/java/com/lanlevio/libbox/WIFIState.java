// Stands in for the native sing-box library binding (com.lanlevio.libbox), which no registry serves.
// The WiFi network the device is on, for routing rules that match wifi_ssid / wifi_bssid.
package com.lanlevio.libbox;

public final class WIFIState {
    public final String ssid;
    public final String bssid;

    public WIFIState(String ssid, String bssid) {
        this.ssid = ssid;
        this.bssid = bssid;
    }
}
