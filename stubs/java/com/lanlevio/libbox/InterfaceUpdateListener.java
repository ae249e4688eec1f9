// Stands in for the native sing-box library binding (com.lanlevio.libbox), which no registry serves.
// The platform reports the default network interface through it ("" and -1 when there is none).
package com.lanlevio.libbox;

public interface InterfaceUpdateListener {
    void updateDefaultInterface(String interfaceName, int interfaceIndex);
}
