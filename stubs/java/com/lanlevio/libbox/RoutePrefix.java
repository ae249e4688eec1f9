// Stands in for the native sing-box library binding (com.lanlevio.libbox), which no registry serves.
// An address with its prefix length, e.g. 172.19.0.1/30.
package com.lanlevio.libbox;

public final class RoutePrefix {
    private final String address;
    private final int prefix;

    RoutePrefix(String address, int prefix) {
        this.address = address;
        this.prefix = prefix;
    }

    /** "a.b.c.d/n" or "x::y/n"; without "/n" the prefix covers the single address. */
    static RoutePrefix parse(String text) {
        int slash = text.indexOf('/');
        if (slash < 0) {
            return new RoutePrefix(text, text.indexOf(':') >= 0 ? 128 : 32);
        }
        return new RoutePrefix(text.substring(0, slash), Integer.parseInt(text.substring(slash + 1)));
    }

    boolean isIPv6() {
        return address.indexOf(':') >= 0;
    }

    public String address() {
        return address;
    }

    public int prefix() {
        return prefix;
    }

    @Override
    public String toString() {
        return address + "/" + prefix;
    }
}
