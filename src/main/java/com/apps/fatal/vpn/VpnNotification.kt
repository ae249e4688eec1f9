/*
 * Manages the foreground notification of a VPN service and clears it when the connection drops.
 * Building a notification through startNotification or updateNotificationWithText also restarts a
 * background job that polls BaseApplication.isVpnConnected. Once that reports false while either
 * notification ID is still shown, the job calls stopNotification. stopNotification stops the job,
 * leaves the foreground state and cancels both IDs.
 */
package com.apps.fatal.vpn

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Log

import com.apps.fatal.common_domain.BaseApplication
import com.apps.fatal.common_domain.CURRENT_VPN_SERVER
import com.apps.fatal.common_ui.R
import com.lanlevio.basevpn.refactor.NotificationManagerContract

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import timber.log.Timber

class VpnNotification(
    private val service: Service,
    private val notificationManager: NotificationManager
) : NotificationManagerContract {

    /**
     * Uses the IO dispatcher for the polling loop. SupervisorJob keeps one failed child from
     * cancelling the scope, and uncaught exceptions are logged rather than rethrown.
     */
    private val scope = CoroutineScope(
        Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
            Timber.tag("VpnNotification").e(throwable)
        }
    )
    private var connectionChecker: Job? = null

    init {
        // Runs at construction, before any notification is built on
        // BaseApplication.VPN_NOTIFICATION_CHANNEL.
        BaseApplication.initNotificationChannel(notificationManager)
    }

    // Periodically checks the VPN state and removes the notification once it is disconnected
    private fun startChecker(){
        // Cancels any previous job, so each createNotification call replaces the poller instead of
        // adding another one.
        stopChecker()
        connectionChecker = scope.launch {

                while (isActive) {
                    // The first check waits CONNECTION_CHECK_DELAY (2000 ms), and each later check
                    // follows 2000 ms after the previous one finishes.
                    delay(CONNECTION_CHECK_DELAY)
                    val isConnected = BaseApplication.isVpnConnected
                    Log.e("VpnConnectionChecker", "$isConnected --${CURRENT_VPN_SERVER.getValueBlocking()}")
                    if (!isConnected) {
                        // If the VPN is disconnected but neither ID is shown, nothing happens and
                        // polling continues.
                        if (notificationManager.activeNotifications.any { it.id == NOTIFICATION_ID || it.id == NOTIFICATION_SERVER_INFO_ID }) {
                            try {
                                Log.e("VpnConnectionChecker", "cancel")
                                stopNotification()
                                delay(100)
                                // stopNotification has already cancelled connectionChecker, which
                                // is this job, so the loop ends at its next isActive check.
                                this.cancel()
                            } catch (ex: Throwable) {
                                Log.e("VpnConnectionChecker", null, ex)
                            }
                        }
                    }
                }

        }
    }

    private fun stopChecker(){
        connectionChecker?.cancel()
        connectionChecker = null
    }

    private fun createNotificationInternal(text: String): Notification {
        val builder = Notification.Builder(service, BaseApplication.VPN_NOTIFICATION_CHANNEL)
        val packageName = service.applicationContext.packageName
        // Tapping the notification opens this app's launch activity. Request code 0 with
        // FLAG_UPDATE_CURRENT reuses one PendingIntent across rebuilds.
        val launchIntent: Intent? = service.packageManager.getLaunchIntentForPackage(packageName)
        return builder.setWhen(0)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    service.getResources(),
                    R.drawable.flag_laos
                )
            )
            .setSmallIcon(R.drawable.flag_laos)
            .setContentTitle("Jet VPN")
            .setContentText(text)
            .setOngoing(true).setContentIntent(
                PendingIntent.getActivity(
                    service,
                    0,
                    launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            .build()
    }

    override fun startNotification() {
        Log.e("VpnNotification", "start")
        // Enters the foreground under NOTIFICATION_ID with empty text, and building the
        // notification also starts the poller.
        service.startForeground(NOTIFICATION_ID, createNotification(""))
    }

    override fun stopNotification() {
        Log.e("VpnNotification", "stop")
        stopChecker()
        // Besides dropping the foreground state, both IDs are cancelled explicitly, because
        // updateNotificationWithText posts under the second one.
        service.stopForeground(true)
        notificationManager.cancel(NOTIFICATION_ID)
        notificationManager.cancel(NOTIFICATION_SERVER_INFO_ID)
    }

    private fun createNotification(description: String): Notification {
        Log.e("VpnNotification", "create")
        startChecker()
        // An app-wide provider, when set, takes precedence, and the description is then ignored.
        return BaseApplication.getVpnNotification?.invoke()
            ?: createNotificationInternal(description)
    }

    override fun updateNotification(notification: Notification) {
        Log.e("VpnNotification", "update")
        // Replaces the content under NOTIFICATION_ID only and does not restart the poller.
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    override fun updateNotificationWithText(text: String) {
        Log.e("VpnNotification", "update with text: $text")
        service.startForeground(NOTIFICATION_SERVER_INFO_ID, createNotification(text))
    }

    companion object{
        const val NOTIFICATION_ID = 99999123
        private const val NOTIFICATION_SERVER_INFO_ID = 99999124
        private const val CONNECTION_CHECK_DELAY = 2000L
    }
}
