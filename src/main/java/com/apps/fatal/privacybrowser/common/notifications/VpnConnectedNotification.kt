/*
 * Builds the connected-VPN notification from a city and a country. Both the collapsed and expanded
 * views show the city and the country's flag. Only the expanded view wires its open-app button to
 * the same intent the notification tap uses.
 */
package com.apps.fatal.privacybrowser.common.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.apps.fatal.common_ui.assets.CountryFlag
import com.apps.fatal.privacybrowser.R

/**
 * Shown while the VPN is connected: the server's [city] as title, the flag of [country] (a
 * two-letter code or an English name), and a tap or the "open app" button opens the app.
 */
class VpnConnectedNotification(
    private val city: String,
    private val country: String,
) : CustomNotification() {
    override val title: String = city
    override val iconRes: Int = R.drawable.ic_notification_vpn
    override val colorRes: Int = R.color.notification_vpn_color
    override val colorized: Boolean = true
    override val showWhen: Boolean = false

    override fun createContentIntent(context: Context): PendingIntent? {
        // Uses the app's launcher intent and returns null when the package has none, leaving the
        // notification without a tap action. NEW_TASK is needed to start an activity from outside
        // one, and SINGLE_TOP reuses the instance already on top.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            ?: return null
        return PendingIntent.getActivity(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    override fun createSmallView(context: Context): RemoteViews =
        createView(context, R.layout.notification_vpn_status_small)

    override fun createLargeView(context: Context): RemoteViews =
        createView(context, R.layout.notification_vpn_status_large).apply {
            // With no launch intent the button gets no click action.
            createContentIntent(context)?.let { setOnClickPendingIntent(R.id.openAppButton, it) }
        }

    private fun createView(context: Context, layoutRes: Int): RemoteViews =
        RemoteViews(context.packageName, layoutRes).apply {
            setTextViewText(R.id.titleView, city)
            // byCountry returns 0 when it finds no flag, and the image view is then left as the
            // layout defines it.
            CountryFlag.byCountry(country).takeIf { it != 0 }?.let { setImageViewResource(R.id.flagView, it) }
        }
}
