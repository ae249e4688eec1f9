package com.lanlevio.basevpn.refactor

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import androidx.core.app.NotificationCompat
import com.lanlevio.basevpn.logger.Logger

/**
 * Default implementation of NotificationManagerContract.
 * Handles creating, starting, updating, and stopping the notification.
 */
class DefaultNotificationManager(
    private val service: Service,
    private val systemNotificationManager: NotificationManager, // System's NotificationManager
    private val logger: Logger
) : NotificationManagerContract {

    // Notification ID shared by all notifications of this service
    private val notificationId = 1

    /**
     * startForeground both promotes the service and posts the notification. Every later update
     * reuses notificationId, so it replaces this one instead of adding a second.
     */
    override fun startNotification() {
        // Build the notification with default content.
        val notification = buildNotification("VPN Service Running")
        // Start the service in the foreground.
        service.startForeground(notificationId, notification)
        logger.d("Notification started")
    }

    /**
     * Uses the same id as startNotification, so the foreground notification changes in place.
     */
    override fun updateNotification(notification: Notification) {
        systemNotificationManager.notify(notificationId, notification)
        logger.d("Notification updated")
    }

    override fun updateNotificationWithText(text: String) {
        val notification = buildNotification(text)
        systemNotificationManager.notify(notificationId, notification)
        logger.d("Notification updated with text: $text")
    }

    override fun stopNotification() {
        // STOP_FOREGROUND_REMOVE also dismisses the notification. The service itself is not
        // stopped here.
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
        logger.d("Notification stopped")
    }

    /**
     * Helper method to build a notification.
     */
    private fun buildNotification(contentText: String): Notification {
        // Create a notification channel (required for Android Oreo and above)
        val channelId = "vpn_service_channel"
        val channelName = "VPN Service"
        // Creating a channel that already exists only updates its name, so registering it on every
        // build leaves a single channel. IMPORTANCE_LOW shows it without sound.
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
        systemNotificationManager.createNotificationChannel(channel)

        return NotificationCompat.Builder(service, channelId)
            .setContentTitle("VPN Service")
            .setContentText(contentText)
            .setSmallIcon(android.R.drawable.ic_menu_info_details)
            .build()
    }
}
