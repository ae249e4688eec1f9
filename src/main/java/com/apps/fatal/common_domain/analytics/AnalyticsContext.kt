/*
 * Declares analytics callbacks for requesting and confirming VPN permission.
 */
package com.apps.fatal.common_domain.analytics

interface AnalyticsContext {

    fun sendVpnRequestPermission()
    fun sendVpnPermissionConfirm()
}
