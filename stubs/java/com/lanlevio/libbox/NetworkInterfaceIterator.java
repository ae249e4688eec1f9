// Stands in for the native sing-box library binding (com.lanlevio.libbox), which no registry serves.
package com.lanlevio.libbox;

public interface NetworkInterfaceIterator {
    boolean hasNext();

    NetworkInterface next();
}
