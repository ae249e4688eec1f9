/*
 * Asks for VPN permission; only on the positive callback is the home tab told first and then the
 * VPN view model asked to connect.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import com.apps.fatal.common_ui.PermissionUtils
import com.apps.fatal.privacybrowser.common.FAnalyticsContext
import timber.log.Timber

internal suspend inline fun TabFragment.connectVpnCoroutine(source: FAnalyticsContext) {
    with(PermissionUtils) {
        grantPermissionsVpn(source, onPositive = {
            homeTabViewModel.willConnectVpn()
            vpnViewModel.connectVpn()
        })
    }

    // Logs the connection state the flow holds once the request call returns.
    Timber.tag("animQueue").d("launch when ${vpnUseCase.connectionStateFlow.value}")
}
