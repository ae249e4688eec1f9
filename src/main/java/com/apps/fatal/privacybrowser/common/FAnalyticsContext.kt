/*
 * Implements AnalyticsContext by wrapping each VPN permission callback in an FEvent carrying the
 * stored source, then handing it to FirebaseEvents.send.
 */
package com.apps.fatal.privacybrowser.common

import com.apps.fatal.common_domain.analytics.AnalyticsContext
import com.apps.fatal.common_domain.analytics.AnalyticsEvent

class FAnalyticsContext(val source: AnalyticsEvent.Source) : AnalyticsContext {
    private fun send(event: FEvent) { FirebaseEvents.send(event) }

    override fun sendVpnPermissionConfirm() { send(FEvent.VpnPermissionConfirm(source)) }
    override fun sendVpnRequestPermission() { send(FEvent.VpnRequestPermission(source)) }
}
