/*
 * Contract for building a VPN notification from a NotificationManager and for showing and hiding
 * it.
 */
package com.apps.fatal.common_domain

import android.app.Notification
import android.app.NotificationManager

interface VpnNotificationCallback {

    fun makeNotification(manager: NotificationManager) : Notification

    fun showNotification()

    fun hideNotification()
}
