package com.apps.fatal.vpn_domain;

public final class R {
    private R() {}
}
