/*
 * Immutable menu snapshot that the view model replaces through copy.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

import com.apps.fatal.vpn_domain.entities.VpnServerEntity

data class MenuUiState(
    val isReviewAvailable: Boolean = false,
    val isVpnRealEnabled: Boolean = false,
    val isVpnManualEnabled: Boolean? = null,
    val currentVpnServer: VpnServerEntity? = null,
    val isPremium: Boolean = false,
    val isAppDefault: Boolean = false,
    val isReady: Boolean = false,
) {
    /**
     * A manual value wins: manual false with real true gives false; manual null gives true.
     */
    val vpnSwitchState: Boolean
        get() = isVpnManualEnabled ?: isVpnRealEnabled
}
