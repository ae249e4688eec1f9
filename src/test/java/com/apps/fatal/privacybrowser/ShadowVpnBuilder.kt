/*
 * Shadows VpnService.Builder for Robolectric tests. The string address overloads parse the literal
 * and pass it to the builder's InetAddress overloads. establish() copies the active network's
 * capabilities, adds TRANSPORT_VPN to the copy and installs it. It then returns a read-write
 * descriptor on a cache file. Closing that descriptor, or calling revoke(), puts the earlier
 * capabilities back. The restore callback sits in a companion field, so only the latest
 * establish() can be revoked, and reset() clears it between tests.
 */
package com.apps.fatal.privacybrowser

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.VpnService
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import java.io.File
import java.net.InetAddress
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.Resetter
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * VpnService.Builder as the platform runs it, which Robolectric leaves to the framework code: the string forms of the
 * addresses take the numeric literal (the framework parses it with a libcore call the JVM lacks), and establish() hands the
 * service its TUN descriptor and makes the app's default network a VPN network until that descriptor is closed or the
 * system takes the VPN down ([revoke]), as the system's VPN does.
 */
@Implements(VpnService.Builder::class)
class ShadowVpnBuilder {
    /**
     * The real builder Robolectric binds to this shadow; each string overload forwards to its
     * InetAddress overload.
     */
    @RealObject
    private lateinit var builder: VpnService.Builder

    @Implementation
    fun addAddress(address: String, prefixLength: Int): VpnService.Builder =
        builder.addAddress(InetAddress.getByName(address), prefixLength)

    @Implementation
    fun addRoute(address: String, prefixLength: Int): VpnService.Builder =
        builder.addRoute(InetAddress.getByName(address), prefixLength)

    @Implementation
    fun addDnsServer(address: String): VpnService.Builder = builder.addDnsServer(InetAddress.getByName(address))

    @Implementation
    fun establish(): ParcelFileDescriptor {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Throws a NullPointerException when the app has no active network, so tests must set one
        // up before establishing.
        val network = cm.activeNetwork!!
        val plain = cm.getNetworkCapabilities(network)
        // The copy constructor keeps plain untouched for the later restore; with no capabilities
        // registered, the VPN flag goes on an empty instance.
        val vpn = plain?.let { NetworkCapabilities(it) } ?: ShadowNetworkCapabilities.newInstance()
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        shadowOf(cm).setNetworkCapabilities(network, vpn)
        // Restores the capabilities read before establishing, which may be null.
        val vpnDown = { shadowOf(cm).setNetworkCapabilities(network, plain) }
        down = vpnDown
        // createNewFile leaves an existing file as it is, so repeated establish() calls share the
        // same tun file.
        val tun = File(app.cacheDir, "tun").apply { createNewFile() }
        // The close listener runs through a main-looper handler, so the restore lands only when
        // the test idles the main looper.
        return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE, Handler(Looper.getMainLooper())) { vpnDown() }
    }

    companion object {
        /**
         * Shared by all builders; a later establish() replaces the callback of an earlier one.
         */
        private var down: (() -> Unit)? = null

        /** The system takes the VPN down (the user turned it off in Settings, or another VPN app took over). */
        fun revoke() {
            // Does nothing if no VPN was established since the last reset; it does not close the
            // descriptor.
            down?.invoke()
        }

        @Resetter
        @JvmStatic
        fun reset() {
            // Robolectric calls this between tests, so a revoke() in one test cannot reach a
            // network from the previous one.
            down = null
        }
    }
}
