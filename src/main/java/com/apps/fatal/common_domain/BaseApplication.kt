/*
 * Provides the base Application that publishes itself and process-wide shared state through its
 * companion object, and answers VPN questions. The init block stores the instance in appContext
 * while it is being constructed, and companion members such as isVpnConnected and
 * activityOrAppContext read that field. isVpnProcessRunning scans the running processes reported
 * by ActivityManager for the name "<package>:singBox". isVpnConnected instead checks the transport
 * of the active network. The lateinit fields must be assigned elsewhere before they are read, or
 * Kotlin throws UninitializedPropertyAccessException.
 */
package com.apps.fatal.common_domain

import android.app.ActivityManager
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import timber.log.Timber

abstract class BaseApplication : Application() {

    /**
     * Runs in the constructor, before the framework calls attachBaseContext, so context calls made
     * through appContext work only after that attach.
     */
    init {
        appContext = this
    }

    val deviceID
        get() = Settings.Secure.getString(contentResolver, "android_id")

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    /**
     * The context argument is used only for the ActivityManager lookup; the process name always
     * comes from appContext.packageName.
     */
    fun isVpnProcessRunning(context: Context = appContext): Boolean {
        return isProcessRunning(context, "${appContext.packageName}:singBox")
    }

    /**
     * Matches ignoring case and returns on the first hit. Each name is logged at verbose level on
     * the way. An empty process list gives false.
     */
    private fun isProcessRunning(context: Context, process: String): Boolean {
        val manager = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (runningAppProcess in manager.runningAppProcesses) {
            Timber.tag(APP_TAG).v("Process: " + runningAppProcess.processName)
            if (runningAppProcess.processName.equals(
                    process,
                    ignoreCase = true
                )
            ) {
                return true
            }
        }
        return false
    }

    companion object {
        lateinit var deviceInfoMapInit: HashMap<String, String>
        lateinit var appComponent: BaseAppComponent
        lateinit var appContext: Context
        lateinit var activityCtx: Context
        var getVpnNotification: (() -> Notification)? =
            null

        const val APP_TAG = "PrivacyBrowserTag"
        var idfa: String? = null

        /**
         * Prefers idfa; when idfa is null and deviceIdLocal was never assigned, reading this
         * throws.
         */
        val userId get() = idfa ?: deviceIdLocal
        /**
         * Never throws, because a missing part becomes empty. For example, idfa null and
         * deviceIdLocal "abc" give "|abc".
         */
        val apiToken get() = "${idfa ?: ""}|${if (::deviceIdLocal.isInitialized) deviceIdLocal else ""}"
        lateinit var deviceIdLocal: String
        const val VPN_NOTIFICATION_CHANNEL = "jetvpn"

        /**
         * Returns early when the channel exists, so later calls never change the settings of an
         * already created channel. The id, name and description all equal the constant.
         */
        fun initNotificationChannel(notificationManager: NotificationManager) {
            if (notificationManager.getNotificationChannel(VPN_NOTIFICATION_CHANNEL) != null) {
                return
            }

            val serviceChannel = NotificationChannel(
                VPN_NOTIFICATION_CHANNEL,
                VPN_NOTIFICATION_CHANNEL,
                NotificationManager.IMPORTANCE_HIGH
            )
            serviceChannel.description = VPN_NOTIFICATION_CHANNEL
            serviceChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            serviceChannel.setShowBadge(false)
            serviceChannel.enableVibration(false)
            serviceChannel.enableLights(true)
            serviceChannel.setSound(null,null);

            notificationManager.createNotificationChannel(serviceChannel)
        }

        var isIncognitoStorageCleared: Boolean = false
        /**
         * Computed again on every read. Gives false when there is no active network or no
         * capabilities.
         */
        val isVpnConnected: Boolean
            get() {
                val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = cm.activeNetwork ?: return false
                val networkCapabilities = cm.getNetworkCapabilities(activeNetwork) ?: return false
                return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
            }
        /**
         * Falls back to appContext until an activity context has been assigned.
         */
        val activityOrAppContext: Context
            get() = if (::activityCtx.isInitialized) activityCtx else appContext
    }


}
