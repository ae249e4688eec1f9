/*
 * Builds notifications whose body comes from custom RemoteViews. The overloads narrow step by
 * step: the first supplies a context from BaseApplication, the second unpacks a CustomNotification
 * into its views, icon, color, intents and flags, and the third applies those values to a
 * NotificationCompat builder. hasPermission reports whether notifications can be shown.
 */
package com.apps.fatal.privacybrowser.common

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.apps.fatal.common_domain.BaseApplication
import com.apps.fatal.common_domain.XiaomiUtil
import com.apps.fatal.privacybrowser.common.notifications.CustomNotification

object AppNotificationManager {

    fun getContext(): Context {
        return BaseApplication.activityOrAppContext
    }

    fun makeNotification(
        customNotification: CustomNotification,
        channelId: String,
        groupKey: String? = null
    ): Notification {
        return makeNotification(
            getContext(),
            customNotification,
            channelId,
            groupKey,
        )
    }

    fun makeNotification(
        context: Context,
        customNotification: CustomNotification,
        channelId: String,
        groupKey: String? = null
    ): Notification {
        return makeNotification(
            context,
            title = customNotification.title,
            channelId = channelId,
            remoteViewsSmall = customNotification.createSmallView(context),
            remoteViewsLarge = customNotification.createLargeView(context),
            iconRes = customNotification.iconRes,
            colorRes = customNotification.colorRes,
            contentIntent = customNotification.createContentIntent(context),
            deleteIntent = customNotification.createDeleteIntent(context),
            priority = customNotification.priority,
            colorized = customNotification.colorized,
            groupKey = groupKey,
            showWhen = customNotification.showWhen,
        )
    }

    fun makeNotification(
        context: Context,
        title: String,
        channelId: String,
        remoteViewsSmall: RemoteViews,
        remoteViewsLarge: RemoteViews,
        iconRes: Int,
        colorRes: Int,
        contentIntent: PendingIntent? = null,
        deleteIntent: PendingIntent? = null,
        priority: Int = NotificationCompat.PRIORITY_MAX,
        colorized: Boolean = false,
        groupKey: String? = null,
        showWhen: Boolean = true,
    ): Notification {
        val builder = NotificationCompat.Builder(context, channelId)
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        builder.setSmallIcon(iconRes)
        // colorRes is a resource id, so it is resolved to an actual color through the context
        // here.
        builder.color = context.getColor(colorRes)
        builder.setColorized(colorized)
        builder.setShowWhen(showWhen)
        // DecoratedCustomViewStyle keeps the system header and frame around the custom views.
        builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        // On MIUI the small view goes through the legacy setContent; elsewhere it doubles as the
        // heads-up view, and in both cases the next line also makes it the collapsed content.
        if (XiaomiUtil.isMIUI(context)) builder.setContent(remoteViewsSmall)
        else {
            builder.setCustomHeadsUpContentView(remoteViewsSmall)
        }
        builder.setCustomContentView(remoteViewsSmall)
        builder.setCustomBigContentView(remoteViewsLarge)
        // Intents and the group key are applied only when non-null, leaving the builder's defaults
        // otherwise.
        deleteIntent?.also { builder.setDeleteIntent(it) }
        contentIntent?.also { builder.setContentIntent(it) }
        // The PRIORITY_MAX default only takes effect before Android 8; later versions use the
        // channel importance instead.
        builder.priority = priority
        builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS)
        groupKey?.also { builder.setGroup(it) }
        builder.setContentTitle(title)
        return builder.build()
    }


    fun hasPermission(ctx: Context): Boolean {
        // Before Android 13 (TIRAMISU) notifications need no runtime permission, so this returns
        // true without checking; from 13 on it asks whether notifications are enabled for the app.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            true
        } else NotificationManagerCompat.from(ctx).areNotificationsEnabled()
    }
}
