// Stands in for the native sing-box library binding (com.lanlevio.libbox), which no registry serves.
// What a command client may ask of the hosting service through the command server.
package com.lanlevio.libbox;

public interface CommandServerHandler {
    void serviceReload() throws Exception;

    void postServiceClose();

    SystemProxyStatus getSystemProxyStatus();

    void setSystemProxyEnabled(boolean isEnabled) throws Exception;
}
