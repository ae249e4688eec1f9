/*
 * Describes a notification as overridable members that a builder reads; subclasses must supply the
 * title, icon, colour and both views.
 */
package com.apps.fatal.privacybrowser.common.notifications

import android.app.PendingIntent
import android.content.Context
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat

/**
 * A notification with custom collapsed and expanded views, built by AppNotificationManager.
 */
abstract class CustomNotification {
    abstract val title: String
    abstract val iconRes: Int
    abstract val colorRes: Int
    open val colorized: Boolean = false
    /**
     * Highest priority by default, with colorizing off and the timestamp shown unless a subclass
     * overrides them.
     */
    open val priority: Int = NotificationCompat.PRIORITY_MAX
    open val showWhen: Boolean = true

    /**
     * Null by default, meaning no tap or dismiss action is attached.
     */
    open fun createContentIntent(context: Context): PendingIntent? = null

    open fun createDeleteIntent(context: Context): PendingIntent? = null

    abstract fun createSmallView(context: Context): RemoteViews

    abstract fun createLargeView(context: Context): RemoteViews
}
