/*
 * Declares starting, updating (from a prebuilt Notification or from text alone) and stopping the
 * service notification.
 */
package com.lanlevio.basevpn.refactor

import android.app.Notification

/**
 * Contract for managing VPN service notifications.
 */
interface NotificationManagerContract {
    fun startNotification()

    fun updateNotification(notification: Notification)

    fun updateNotificationWithText(text: String)

    fun stopNotification()
}
