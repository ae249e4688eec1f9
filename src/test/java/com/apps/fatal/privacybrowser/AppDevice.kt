/*
 * Prepares each Robolectric test's environment before App is created. It starts the local stub
 * server, turns on real service binding, gives the device an ANDROID_ID and sends network traffic
 * through the loopback-only selector. It also resets state that outlives a test in this shared
 * JVM. crashes is cleared on every setup, so AppHarness.idle fails only on this test's crashes.
 */
package com.apps.fatal.privacybrowser

import android.provider.Settings
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.apps.fatal.common_domain.GlobalStorage
import com.apps.fatal.privacybrowser.common.RemoteConfig
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.SocketAddress
import java.net.URI
import java.security.SecureRandom
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import stubs.server.LocalServer

/**
 * The Robolectric device, set up before it creates App: an ANDROID_ID as every Android device has (64 random bits, hex,
 * as Android makes it; Robolectric has none), and a network that is the loopback only: the local server (stubs/README.md)
 * for the app's hosts, and for any other address (the libraries' own endpoints, e.g. Firebase's) a proxy on a closed
 * loopback port, so such a connection fails here and reaches nothing outside. Services bind as on a device: Robolectric
 * creates the declared service and hands its onBind binder to the caller. An uncaught exception, which kills the app on a
 * device (and the JVM here, through Crashlytics' handler, when no default handler is set), is kept in [crashes].
 */
class AppDevice : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // Started before App exists, with an empty Remote Config published.
        LocalServer.startForApp().publishRemoteConfig(emptyMap())
        System.setProperty("robolectric.bindRealServices", "true") // bindService reaches the app's declared services
        // Set only when missing, so an ID already present stays. %016x always gives 16 hex digits,
        // e.g. 31 becomes 000000000000001f, and a negative long prints as its unsigned bits.
        if (Settings.Secure.getString(null, Settings.Secure.ANDROID_ID) == null)
            Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "%016x".format(SecureRandom().nextLong()))
        // The type check keeps one LoopbackOnly for all tests, so its closed port is chosen once
        // per JVM.
        if (ProxySelector.getDefault() !is LoopbackOnly) ProxySelector.setDefault(LoopbackOnly())
        crashes.clear()
        freshSettings()
        freshRemoteConfig()
        // The handler only collects; the failure surfaces when AppHarness.idle finds it in the
        // list.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
    }

    companion object {
        /** What would have crashed the app on a device (uncaught, on any thread); Crashlytics records it first. */
        val crashes = CopyOnWriteArrayList<Throwable>()
    }

    /**
     * Each test is a fresh install, but its JVM is one process for many: the settings DataStore (GlobalStorage's
     * preferencesDataStore singleton) keeps the last test's values, so it is emptied for the new App. It is not dropped:
     * the last test's still-running work would reopen it on that test's context before the new App exists.
     */
    private fun freshSettings() {
        // Reads the static backing field of GlobalStorage's delegated _dataStore property and then
        // the delegate's INSTANCE field. That field is null while no store has been created, and
        // then the safe call below clears nothing.
        val delegate = GlobalStorage::class.java.getDeclaredField("_dataStore\$delegate").apply { isAccessible = true }.get(null)
        @Suppress("UNCHECKED_CAST")
        val store = delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.get(delegate) as DataStore<Preferences>?
        runBlocking { store?.edit { it.clear() } }
    }

    /**
     * Likewise the Remote Config of a fresh install: nothing fetched or activated yet (the stand-in and App's RemoteConfig
     * object are singletons of this JVM), so the new App's start fetches what the local server publishes.
     */
    private fun freshRemoteConfig() {
        Firebase.remoteConfig.reset()
        // Resetting the flag through reflection lets the new App's start initialize the
        // RemoteConfig object again.
        RemoteConfig::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }.setBoolean(RemoteConfig, false)
    }

    private class LoopbackOnly : ProxySelector() {
        /**
         * Binds an ephemeral loopback port and closes it at once, so HTTP connections through this
         * proxy find nothing listening on it.
         */
        private val closed = Proxy(Proxy.Type.HTTP, InetSocketAddress(InetAddress.getLoopbackAddress(),
            ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }))

        /**
         * Only literal loopback hosts go direct. URI.getHost keeps the brackets of an IPv6
         * literal, hence "[::1]". A host such as example.com gets the closed proxy.
         */
        override fun select(uri: URI): List<Proxy> =
            listOf(if (uri.host in setOf("127.0.0.1", "localhost", "[::1]")) Proxy.NO_PROXY else closed)

        /**
         * A failed connection through the closed proxy needs no handling here.
         */
        override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) {}
    }
}
