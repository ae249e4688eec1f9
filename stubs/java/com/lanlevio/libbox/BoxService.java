// Stands in for the native sing-box library binding (com.lanlevio.libbox), which no registry serves.
// One engine instance made from a configuration. start() opens the TUN of the configuration's tun
// inbound through the platform and follows the default interface; close() stops following it.
// No traffic is moved: there are no outbound connections here.
package com.lanlevio.libbox;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BoxService {
    private final JSONObject configuration;
    private final PlatformInterface platformInterface;
    private final InterfaceUpdateListener interfaceUpdateListener = new InterfaceUpdateListener() {
        @Override
        public void updateDefaultInterface(String interfaceName, int interfaceIndex) {
            platformInterface.writeLog("default interface: " + interfaceName + " (" + interfaceIndex + ")");
        }
    };
    private boolean started;

    BoxService(JSONObject configuration, PlatformInterface platformInterface) {
        this.configuration = configuration;
        this.platformInterface = platformInterface;
    }

    public synchronized void start() throws Exception {
        if (started) {
            throw new IllegalStateException("service already started");
        }
        platformInterface.startDefaultInterfaceMonitor(interfaceUpdateListener);
        JSONObject tun = tunInbound();
        if (tun != null) {
            try {
                platformInterface.openTun(new TunOptions(tun));
            } catch (Exception e) {
                platformInterface.closeDefaultInterfaceMonitor(interfaceUpdateListener);
                throw e;
            }
        }
        started = true;
        platformInterface.writeLog("sing-box started");
    }

    public synchronized void close() throws Exception {
        if (!started) {
            return;
        }
        started = false;
        platformInterface.closeDefaultInterfaceMonitor(interfaceUpdateListener);
        platformInterface.writeLog("sing-box closed");
    }

    /** True when a route or DNS rule matches on wifi_ssid or wifi_bssid. */
    public boolean needWIFIState() {
        for (String section : new String[] {"route", "dns"}) {
            JSONObject object = configuration.optJSONObject(section);
            JSONArray rules = object == null ? null : object.optJSONArray("rules");
            for (int i = 0; rules != null && i < rules.length(); i++) {
                JSONObject rule = rules.optJSONObject(i);
                if (rule != null && (rule.has("wifi_ssid") || rule.has("wifi_bssid"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private JSONObject tunInbound() {
        JSONArray inbounds = configuration.optJSONArray("inbounds");
        for (int i = 0; inbounds != null && i < inbounds.length(); i++) {
            JSONObject inbound = inbounds.optJSONObject(i);
            if (inbound != null && "tun".equals(inbound.optString("type"))) {
                return inbound;
            }
        }
        return null;
    }
}
