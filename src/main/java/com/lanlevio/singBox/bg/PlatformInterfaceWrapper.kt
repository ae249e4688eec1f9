/*
 * Supplies fixed answers to part of libbox's PlatformInterface as default methods, so an
 * implementing service writes only the platform-specific callbacks. useProcFS is the only answer
 * that depends on the device; it switches at API level 29.
 */
package com.lanlevio.singBox.bg

import android.os.Build
import com.lanlevio.libbox.PlatformInterface

/**
 * The libbox platform callbacks with the answers that are the same for every Android service.
 */
interface PlatformInterfaceWrapper : PlatformInterface {

    // Sockets are protected through VpnService.protect in autoDetectInterfaceControl.
    override fun usePlatformAutoDetectInterfaceControl(): Boolean = true

    // Connection owners come from ConnectivityManager only from API 29; below it the core reads
    // /proc itself.
    override fun useProcFS(): Boolean = Build.VERSION.SDK_INT < 29

    // Network extensions and include-all-networks exist on Apple platforms only.
    override fun underNetworkExtension(): Boolean = false

    override fun includeAllNetworks(): Boolean = false

    // Android keeps no DNS cache the app could flush.
    override fun clearDNSCache() {
    }
}
