/*
 * Runs a VPN service that starts the libbox core from a configuration string and acts as its
 * platform layer on Android. A start intent is parsed into a SingBoxConfiguration.
 * startVpnConnection then prepares directories and native setup, starts the command server and
 * default-network monitor, and creates and starts the core service. The core then calls back into
 * openTun, getInterfaces, findConnectionOwner and the other platform methods. The TUN descriptor,
 * core service, command server and network helpers are shared fields: stopVpnConnection closes
 * them, clearDependencies drops the references, and serviceReload runs stop, clear and start again
 * with the cached configuration. Failures during start queue a Stop command asynchronously instead
 * of reporting CONNECTED.
 */
package com.lanlevio.singBox.service

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.VpnService
import android.net.wifi.WifiManager
import android.os.Build
import android.os.ParcelFileDescriptor
import android.system.OsConstants
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.lanlevio.basevpn.refactor.BaseVpnService
import com.lanlevio.basevpn.refactor.VpnCommand
import com.lanlevio.basevpn.state.ConnectionState
import com.lanlevio.libbox.BoxService
import com.lanlevio.libbox.CommandServer
import com.lanlevio.libbox.CommandServerHandler
import com.lanlevio.libbox.InterfaceUpdateListener
import com.lanlevio.libbox.Libbox
import com.lanlevio.libbox.NetworkInterfaceIterator
import com.lanlevio.libbox.Notification
import com.lanlevio.libbox.SetupOptions
import com.lanlevio.libbox.StringIterator
import com.lanlevio.libbox.SystemProxyStatus
import com.lanlevio.libbox.TunOptions
import com.lanlevio.libbox.WIFIState
import com.lanlevio.singBox.SingBoxConfiguration
import com.lanlevio.singBox.bg.DefaultNetworkListener
import com.lanlevio.singBox.bg.DefaultNetworkMonitor
import com.lanlevio.singBox.bg.LocalResolver
import com.lanlevio.singBox.bg.PlatformInterfaceWrapper
import com.lanlevio.singBox.ktx.hasPermission
import com.lanlevio.singBox.ktx.toIpPrefix
import com.lanlevio.singBox.parser.parseConfiguration
import java.io.File
import java.net.Inet6Address
import java.net.InetSocketAddress
import java.net.InterfaceAddress
import java.net.NetworkInterface
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * VPN service implementation that bridges an embedded [BoxService] with the Android
 * [VpnService] framework.
 *
 * This service is responsible for exposing the TUN interface, handling network
 * callbacks, and managing the lifecycle of the BoxService instance. It also serves
 * as the PlatformInterface for the libbox core library.
 */
class SingBoxVpnService : BaseVpnService<SingBoxConfiguration>(), PlatformInterfaceWrapper, CommandServerHandler {

    // BoxService instance from libbox
    private var boxService: BoxService? = null

    // Cached configuration for reloads
    private var configuration: SingBoxConfiguration? = null

    // CommandServer for IPC
    private var commandServer: CommandServer? = null

    // Network monitoring and resolution utilities
    private var localResolver: LocalResolver? = null
    /**
     * Started and stopped by startVpnConnection and stopVpnConnection, and holds the listener the
     * core attaches through startDefaultInterfaceMonitor.
     */
    private var defaultNetworkMonitor: DefaultNetworkMonitor? = null
    private var defaultNetworkListener: DefaultNetworkListener? = null

    // System service references
    private var wifiManager: WifiManager? = null
    /**
     * Used by getInterfaces and findConnectionOwner; it is null after clearDependencies until the
     * next initDependencies call.
     */
    private var connectivityManager: ConnectivityManager? = null

    // File descriptor for the TUN interface
    private var fileDescriptor: ParcelFileDescriptor? = null

    /**
     * Parses the intent launched with a service command into the typed
     * [SingBoxConfiguration] that the core VPN service uses.
     */
    override fun parseConfigIntent(intent: Intent): SingBoxConfiguration {
        // A null parse result is turned into an empty configuration string instead of throwing
        // here.
        val config = intent.parseConfiguration()
        return SingBoxConfiguration(config ?: "")
    }

    /**
     * Name of this VPN process.
     */
    override fun processName(): String = "singBox"

    /**
     * Initializes libbox, starts the command server and the core [BoxService] instance.
     */
    override fun startVpnConnection(data: SingBoxConfiguration) {
        // Must run before initializeLibbox, which registers the localResolver created here; it
        // also recreates the helpers that clearDependencies nulled during a reload.
        initDependencies()
        configuration = data
        try {
            initializeLibbox()

            // Fixed pauses of 300 ms here and 200 ms below block the calling thread between setup
            // steps.
            Thread.sleep(300)

            // A failure to start the command server is only logged, so the core still starts and
            // writeLog then skips the IPC forward.
            startCommandServerSafe()

            // runBlocking waits on this thread for the monitor to start before the core is
            // created, so the core's later startDefaultInterfaceMonitor call finds a running
            // monitor.
            runBlocking { defaultNetworkMonitor?.start() }

            Thread.sleep(200)

            // start() runs inside runCatching, so a failure either in creating or in starting the
            // core takes the logging and Stop path.
            val libboxResult = runCatching {
                Libbox.newService(data.rawConfiguration, this)
                    .apply { start() }
            }.onFailure { cause ->
                logger.e("Libbox.newService failed: ${cause.message}")
                handleFatalStop()
            }

            // Null when newService failed: the stop is already dispatched, so CONNECTED is not reported.
            val libboxService = libboxResult.getOrNull() ?: return
            // When the configuration needs WiFi state (see readWIFIState), a location permission
            // is required: fine location below API 29, background location from 29 on.
            if (libboxService?.needWIFIState() == true) {
                val permission = if (Build.VERSION.SDK_INT < 29) {
                    Manifest.permission.ACCESS_FINE_LOCATION
                } else {
                    "android.permission.ACCESS_BACKGROUND_LOCATION"
                }

                if (!hasPermission(permission)) {
                    // The started core is closed before error() throws; the IllegalStateException
                    // lands in the catch below, which queues a Stop, so boxService is never set.
                    libboxService.close()
                    error("Missing WiFi permission")
                }
            }

            // Reached only after a successful start and permission check; the core is attached to
            // the command server and CONNECTED is reported.
            boxService = libboxService
            commandServer?.setService(libboxService)
            updateState(ConnectionState.CONNECTED)

        } catch (e: Exception) {
            // Any exception from setup, the command server wiring or the permission check ends
            // here and triggers the asynchronous stop.
            logger.e("startVpnConnection error: $e")
            handleFatalStop()
        }
    }

    /**
     * Tears down the libbox service and releases the TUN file descriptor.
     */
    override fun stopVpnConnection() {
        try {
            // The TUN descriptor is closed before the core; serviceReload nulls this field
            // beforehand, so the old descriptor survives this step.
            fileDescriptor?.close()
            fileDescriptor = null

            boxService?.close()
            boxService = null

            runBlocking { defaultNetworkMonitor?.stop() }

            commandServer?.close()
            commandServer = null

        } catch (e: Exception) {
            // A failing step skips the remaining cleanup steps; the error is only logged, not
            // rethrown.
            logger.e("stopVpnConnection cleanup error: $e")
        }
    }

    /**
     * Releases service references before standard lifecycle destruction.
     */
    override fun onDestroy() {
        // Only drops references; it closes no descriptor, core or server itself.
        clearDependencies()
        super.onDestroy()
    }

    /**
     * Triggers a full service reload.
     */
    override fun setSystemProxyEnabled(isEnabled: Boolean) {
        // The isEnabled flag is ignored; every call restarts the core with the cached
        // configuration.
        serviceReload()
    }

    override fun postServiceClose() {
    }

    override fun includeAllNetworks(): Boolean {
        return super<PlatformInterfaceWrapper>.includeAllNetworks()
    }

    override fun clearDNSCache() {
        super<PlatformInterfaceWrapper>.clearDNSCache()
    }

    override fun readWIFIState(): WIFIState? {
        // The connectionInfo property is deprecated, hence the suppression; a missing WifiManager
        // yields a null state.
        @Suppress("DEPRECATION")
        val wifiInfo = wifiManager?.connectionInfo ?: return null
        var ssid = wifiInfo.ssid

        // This condition checks for the default, "unknown" SSID.
        if (ssid == "<unknown ssid>") {
            // The placeholder SSID is reported as an empty SSID and an empty BSSID.
            return WIFIState("", "")
        }

        // Remove quotes around the SSID.
        ssid = ssid.trim('"')
        // Example: the value "Home" with surrounding quotes becomes Home.
        return WIFIState(ssid, wifiInfo.bssid)
    }

    override fun usePlatformAutoDetectInterfaceControl(): Boolean {
        return super<PlatformInterfaceWrapper>.usePlatformAutoDetectInterfaceControl()
    }

    /**
     * Marks the provided socket with VpnService so the core can bypass routing when needed.
     */
    override fun autoDetectInterfaceControl(fd: Int) {
        // protect() lets this socket's traffic leave through the underlying network instead of
        // looping back into this VPN's TUN.
        protect(fd)
    }

    override fun underNetworkExtension(): Boolean {
        return super<PlatformInterfaceWrapper>.underNetworkExtension()
    }

    override fun useProcFS(): Boolean {
        return super<PlatformInterfaceWrapper>.useProcFS()
    }

    /**
     * Converts the libbox prefix + routing request into an Android TUN descriptor.
     */
    override fun openTun(options: TunOptions): Int {
        // prepare returns a non-null Intent while user consent for this VPN is missing.
        if (prepare(this) != null) {
            error("VPN permission missing")
        }

        val builder = Builder().setSession("sing-box").setMtu(options.mtu)

        if (Build.VERSION.SDK_INT >= 29) {
            // From API 29 the VPN is declared unmetered; below that the platform default applies.
            builder.setMetered(false)
        }

        // Every IPv4 and IPv6 address prefix the core requests is assigned to the TUN.
        val inet4Address = options.inet4Address
        while (inet4Address.hasNext()) {
            val prefix = inet4Address.next()
            builder.addAddress(prefix.address(), prefix.prefix())
        }
        val inet6Address = options.inet6Address
        while (inet6Address.hasNext()) {
            val prefix = inet6Address.next()
            builder.addAddress(prefix.address(), prefix.prefix())
        }
        // DNS, routes and app restrictions are applied only when the core asks for automatic
        // routing; otherwise the TUN gets addresses only.
        if (options.autoRoute) {
            builder.addDnsServer(options.dnsServerAddress.value)
            addRoutes(builder, options)
            // This app's own package is dropped from the list; when nothing remains, no app is
            // added and Android routes all apps through the VPN.
            allowedApplications.filterNot { it == applicationContext.packageName }.forEach {
                builder.addAllowedApplication(it)
            }
        }

        // establish returns null when the VPN interface cannot be created, which is turned into an
        // exception here.
        val fileDescriptor = builder.establish() ?: error("Failed to establish TUN")
        // The ParcelFileDescriptor is kept so stopVpnConnection can close it; only the raw int is
        // handed to the core.
        this.fileDescriptor = fileDescriptor
        return fileDescriptor.fd
    }

    override fun sendNotification(notification: Notification?) {
        if (notification != null) {
            // Logged as type|id: body, e.g. type name T, id 7 and body x become "T|7: x".
            writeLog("${notification.typeName}|${notification.identifier}: ${notification.body}")
        }
    }

    /**
     * Registers a listener that is notified whenever the default underlying interface changes.
     */
    override fun startDefaultInterfaceMonitor(listener: InterfaceUpdateListener) {
        // Depends on defaultNetworkMonitor from initDependencies; while that is null the listener
        // is silently dropped.
        defaultNetworkMonitor?.setListener(listener)
    }

    /**
     * Clears the default interface listener.
     */
    override fun closeDefaultInterfaceMonitor(listener: InterfaceUpdateListener) {
        // The given listener is not compared; whatever listener is attached gets cleared.
        defaultNetworkMonitor?.setListener(null)
    }

    override fun findConnectionOwner(
        ipProtocol: Int,
        sourceAddress: String?,
        sourcePort: Int,
        destinationAddress: String?,
        destinationPort: Int,
    ): Int {
        try {
            val connectionOwner = when {
                // getConnectionOwnerUid exists only from API 29; older levels fall through to -1,
                // which is then treated as not found.
                Build.VERSION.SDK_INT >= 29 -> connectivityManager?.getConnectionOwnerUid(
                    ipProtocol,
                    InetSocketAddress(sourceAddress, sourcePort),
                    InetSocketAddress(destinationAddress, destinationPort),
                )

                else -> -1
            }

            // Both this error and the exceptions below go through the catch, which logs and
            // rethrows, so callers always get an exception when no owner is found.
            if (connectionOwner == -1) {
                error("android: connection owner not found")
            }
            // requireNotNull covers a null connectivityManager, where the whole expression
            // evaluated to null.
            return requireNotNull(connectionOwner)
        } catch (e: Exception) {
            logger.e("PlatformInterface: getConnectionOwnerUid -> $e")
            throw e
        }
    }

    override fun packageNameByUid(uid: Int): String {
        // A UID can map to several packages; only the first is returned, and a null or empty
        // result throws.
        packageManager.getPackagesForUid(uid)?.firstOrNull()?.let { return it }
        error("Package not found")
    }

    override fun uidByPackageName(packageName: String): Int {
        try {
            // API 33 uses the PackageInfoFlags overload and older levels the int-flags one; any
            // lookup failure becomes an IllegalStateException.
            return if (Build.VERSION.SDK_INT >= 33) {
                packageManager.getPackageUid(packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                packageManager.getPackageUid(packageName, 0)
            }
        } catch (e: Exception) {
            error("Package not found")
        }
    }

    override fun writeLog(message: String) {
        // Forwarded to IPC clients only while a command server exists; always written to the local
        // log.
        commandServer?.writeMessage(message)
        logger.d("CommandClient: $message")
    }

    override fun getSystemProxyStatus(): SystemProxyStatus {
        // The status always reports the system proxy as unavailable and disabled.
        val status = SystemProxyStatus()
        status.available = false
        status.enabled = false
        return status
    }

    /**
     * Tears down the libbox service and restarts it with the cached configuration.
     */
    override fun serviceReload() {
        // Read before clearDependencies, which nulls configuration.
        val reloadConfiguration = configuration
        // The old TUN stays open until the new one is established, so the VPN does not drop
        // during the restart.
        val oldFileDescriptor = fileDescriptor
        // Nulled so that stopVpnConnection below does not close it.
        fileDescriptor = null
        stopVpnConnection()
        clearDependencies()
        boxService?.close()
        boxService = null
        commandServer?.setService(null)
        commandServer = null
        try {
            // If no configuration was cached, the return still runs the finally block, so the old
            // descriptor is closed either way.
            startVpnConnection(reloadConfiguration ?: return)
        } finally {
            // Closed only after startVpnConnection returns, whether it succeeded, failed or queued
            // a stop.
            oldFileDescriptor?.close()
        }
    }

    override fun getInterfaces(): NetworkInterfaceIterator {
        val networks = connectivityManager?.allNetworks!!
        // Java's interface list is read once and matched by name against each ConnectivityManager
        // network.
        val networkInterfaces = NetworkInterface.getNetworkInterfaces().toList()
        val interfaces = mutableListOf<com.lanlevio.libbox.NetworkInterface>()
        for (network in networks) {
            // Networks without link properties, without capabilities, or with no Java interface of
            // the same name are skipped.
            val linkProperties = connectivityManager?.getLinkProperties(network) ?: continue
            val networkCapabilities = connectivityManager?.getNetworkCapabilities(network) ?: continue
            val networkInterface = com.lanlevio.libbox.NetworkInterface()
            networkInterface.name = linkProperties.interfaceName
            val interfaceByName = networkInterfaces.find { it.name == networkInterface.name } ?: continue

            networkInterface.dnsServer = StringArray(linkProperties.dnsServers.mapNotNull { it.hostAddress }.iterator())
            // libbox interface types: 0 = WiFi, 1 = cellular, 2 = ethernet, 3 = other
            networkInterface.type = when {
                // Checks run in order, so a network reporting both WiFi and cellular transports
                // gets type 0.
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 0
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> 2
                else -> 3
            }
            networkInterface.index = interfaceByName.index
            try {
                // If reading the MTU throws, the error is logged, the field keeps its default and
                // the interface is still added.
                networkInterface.mtu = interfaceByName.mtu
            } catch (e: Throwable) {
                logger.e("PlatformInterface: failed to get mtu for interface ${networkInterface.name} -> $e")
            }

            networkInterface.addresses =
                StringArray(interfaceByName.interfaceAddresses.map { it.toPrefix() }.iterator())
            var interfaceFlags = 0
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                // UP and RUNNING are set only for networks with internet capability; the other
                // bits are ORed on regardless.
                interfaceFlags = OsConstants.IFF_UP or OsConstants.IFF_RUNNING
            }

            if (interfaceByName.isLoopback()) {
                interfaceFlags = interfaceFlags or OsConstants.IFF_LOOPBACK
            }
            if (interfaceByName.isPointToPoint()) {
                interfaceFlags = interfaceFlags or OsConstants.IFF_POINTOPOINT
            }
            if (interfaceByName.supportsMulticast()) {
                interfaceFlags = interfaceFlags or OsConstants.IFF_MULTICAST
            }
            networkInterface.flags = interfaceFlags
            // Metered is the inverse of NOT_METERED: a network lacking that capability is reported
            // as metered.
            networkInterface.setMetered(!networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED))
            interfaces.add(networkInterface)
        }
        return InterfaceArray(interfaces.iterator())
    }

    /**
     * Adapts a Kotlin string iterator to the StringIterator contract required by libbox.
     */
    private class StringArray(private val iterator: Iterator<String>) : StringIterator {
        override fun len(): Int = 0

        /**
         * Delegates to a single-pass Kotlin iterator, so once consumed it stays empty.
         */
        override fun hasNext(): Boolean = iterator.hasNext()

        override fun next(): String = iterator.next()
    }

    /**
     * Converts Java iterators to the iterator contract required by libbox.
     */
    private class InterfaceArray(private val iterator: Iterator<com.lanlevio.libbox.NetworkInterface>) :
        NetworkInterfaceIterator {
        override fun hasNext(): Boolean = iterator.hasNext()

        override fun next(): com.lanlevio.libbox.NetworkInterface = iterator.next()
    }

    /**
     * Resolves system services and the network helpers built on them.
     */
    private fun initDependencies() {
        // The as? casts leave a field null when a system service is unavailable instead of
        // throwing.
        wifiManager =
            applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        connectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // Listener, monitor and resolver are chained, each built from the previous one, and are
        // created only when ConnectivityManager is available.
        if (connectivityManager != null) {
            defaultNetworkListener = DefaultNetworkListener(requireNotNull(connectivityManager))
            defaultNetworkMonitor = DefaultNetworkMonitor(requireNotNull(connectivityManager), requireNotNull(defaultNetworkListener))
            localResolver = LocalResolver(requireNotNull(defaultNetworkMonitor))
        }
    }

    /**
     * Populates routing tables, using route prefixes and exclusions on API 33+ and route ranges on
     * older platforms.
     */
    private fun addRoutes(builder: Builder, options: TunOptions) {
        // IpPrefix routes and excludeRoute exist only from API 33, so exclusions apply only there;
        // older levels add route ranges as given.
        if (Build.VERSION.SDK_INT >= 33) {
            val inet4RouteAddress = options.inet4RouteAddress
            // Explicit routes take priority; without them a default route is added only for a
            // family the TUN has an address in, e.g. no IPv6 address means no ::/0 route.
            if (inet4RouteAddress.hasNext()) {
                while (inet4RouteAddress.hasNext()) {
                    builder.addRoute(inet4RouteAddress.next().toIpPrefix())
                }
            } else if (options.inet4Address.hasNext()) {
                builder.addRoute("0.0.0.0", 0)
            }
            val inet6RouteAddress = options.inet6RouteAddress
            if (inet6RouteAddress.hasNext()) {
                while (inet6RouteAddress.hasNext()) {
                    builder.addRoute(inet6RouteAddress.next().toIpPrefix())
                }
            } else if (options.inet6Address.hasNext()) {
                builder.addRoute("::", 0)
            }
            // Exclusions are added after the included routes.
            val inet4RouteExcludeAddress = options.inet4RouteExcludeAddress
            while (inet4RouteExcludeAddress.hasNext()) {
                builder.excludeRoute(inet4RouteExcludeAddress.next().toIpPrefix())
            }
            val inet6RouteExcludeAddress = options.inet6RouteExcludeAddress
            while (inet6RouteExcludeAddress.hasNext()) {
                builder.excludeRoute(inet6RouteExcludeAddress.next().toIpPrefix())
            }
        } else {
            // No default route is derived on this path; only the listed ranges are added.
            val inet4RouteRange = options.inet4RouteRange
            while (inet4RouteRange.hasNext()) {
                val prefix = inet4RouteRange.next()
                builder.addRoute(prefix.address(), prefix.prefix())
            }
            val inet6RouteRange = options.inet6RouteRange
            while (inet6RouteRange.hasNext()) {
                val prefix = inet6RouteRange.next()
                builder.addRoute(prefix.address(), prefix.prefix())
            }
        }
    }

    /**
     * Prepares working directories, native logging paths, and library overrides required before
     * instantiating a BoxService.
     */
    private fun initializeLibbox() {
        val baseDir = filesDir
        baseDir.mkdirs()
        getExternalFilesDir(null)?.mkdirs()

        cacheDir.mkdirs()
        // The stderr log is deleted and recreated empty on every start, so it holds only the
        // current run's output.
        val stderrLogFile = File(cacheDir, "stderr.log")
        if (stderrLogFile.exists()) {
            stderrLogFile.delete()
        }
        stderrLogFile.createNewFile()

        val setupOptions = SetupOptions().apply {
            basePath = baseDir.path
            // Falls back to the internal files directory when external cache storage is
            // unavailable.
            workingPath = externalCacheDir?.path ?: baseDir.path
            tempPath = cacheDir.path
            fixAndroidStack = false
            isTVOS = false
        }
        Libbox.setup(setupOptions)
        // Native stderr output goes to the file prepared above.
        Libbox.redirectStderr(stderrLogFile.path)
        // localResolver comes from initDependencies and stays null if ConnectivityManager was
        // unavailable.
        Libbox.registerLocalDNSTransport(localResolver)
        Libbox.setMemoryLimit(true)
    }

    /**
     * Starts the CommandServer and stores the reference for later clean-up.
     */
    private fun startCommandServerSafe() {
        try {
            // If start() throws, the assignment is skipped and commandServer keeps its previous
            // value.
            commandServer = CommandServer(this, COMMAND_PORT).also { it.start() }
        } catch (e: Exception) {
            logger.e("CommandServer start error: $e")
        }
    }

    /**
     * Drops the cached system helpers, the TUN descriptor reference and the configuration.
     */
    private fun clearDependencies() {
        // Nothing is closed here; the referenced objects are simply discarded.
        wifiManager = null
        connectivityManager = null
        defaultNetworkMonitor = null
        defaultNetworkListener = null
        localResolver = null
        fileDescriptor = null
        configuration = null
    }

    /**
     * Dispatches a stop command through the command bus.
     */
    private fun handleFatalStop() {
        // The Stop command is launched on lifecycleScope and runs later, so the caller returns
        // before the stop takes effect; the cast to the configuration-typed command is unchecked.
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch { handleCommand(VpnCommand.Stop as VpnCommand<SingBoxConfiguration>) }
    }

    /**
     * Formats [InterfaceAddress] values the way libbox expects (ip + prefix length).
     */
    private fun InterfaceAddress.toPrefix(): String =
        if (address is Inet6Address) {
            // Rebuilding from raw bytes drops the scope id, so a link-local address such as
            // fe80::1%wlan0 with prefix 64 is formatted as fe80::1/64.
            Inet6Address.getByAddress(address.address).hostAddress + "/" + networkPrefixLength
        } else {
            address.hostAddress + "/" + networkPrefixLength
        }

    companion object {
        /**
         * Extra key under which buildIntent stores the raw configuration.
         */
        const val CONFIGURATION_KEY = "CONFIGURATION_KEY"

        /**
         * Port handed to CommandServer when it is started.
         */
        private const val COMMAND_PORT = 300

        /**
         * Builds the explicit Intent carrying the configuration and allowed applications.
         */
        fun buildIntent(
            context: Context,
            config: String,
            allowedApplications: Array<String> = emptyArray()
        ): Intent = Intent(context, SingBoxVpnService::class.java).apply {
            // The explicit class plus setPackage keep the intent inside this app.
            setPackage(context.applicationContext.packageName)
            putExtra(CONFIGURATION_KEY, config)
            putExtra("ALLOWED_APPS_KEY", allowedApplications)
        }

        /**
         * Convenience helper that also sets the action extra to START before dispatch.
         */
        fun startService(
            context: Context,
            config: String,
            allowedApplications: Array<String> = emptyArray()
        ) {
            val intent = buildIntent(context, config, allowedApplications).apply {
                // ACTION_KEY is set only here and in stopService, so buildIntent alone yields an
                // intent without an action.
                putExtra("ACTION_KEY", "START")
            }
            // startForegroundService allows starting from the background on API 26 and later; the
            // service must then enter the foreground promptly.
            ContextCompat.startForegroundService(context, intent)
        }

        /**
         * Sends an explicit STOP command to the service.
         */
        fun stopService(context: Context) {
            val intent = Intent(context, SingBoxVpnService::class.java).apply {
                setPackage(context.applicationContext.packageName)
                putExtra("ACTION_KEY", "STOP")
            }
            // The stop request is delivered as another start intent, and ACTION_KEY STOP tells the
            // service what to do.
            ContextCompat.startForegroundService(context, intent)
        }
    }
}
