// Stands in for the native sing-box library binding (com.lanlevio.libbox), which no registry serves.
package com.lanlevio.libbox;

public interface StringIterator {
    int len();

    boolean hasNext();

    String next();
}
