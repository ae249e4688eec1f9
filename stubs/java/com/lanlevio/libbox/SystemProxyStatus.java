// Stands in for the native sing-box library binding (com.lanlevio.libbox), which no registry serves.
package com.lanlevio.libbox;

public final class SystemProxyStatus {
    public boolean available;
    public boolean enabled;
}
