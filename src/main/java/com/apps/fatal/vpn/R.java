package com.apps.fatal.vpn;

public final class R {
    private R() {}
}
