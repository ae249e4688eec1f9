// Stands in for the native sing-box library binding (com.lanlevio.libbox), which no registry serves.
package com.lanlevio.libbox;

public final class StringBox {
    public String value;

    StringBox(String value) {
        this.value = value;
    }
}
