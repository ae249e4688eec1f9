/*
 * Suspending callback that hands a chosen VPN server to the fragment's home view model as current.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import com.apps.fatal.vpn_domain.entities.VpnServerEntity

internal class CurrentVpnServerSetter(
    private val fragment: TabFragment
) : suspend (VpnServerEntity) -> Unit {
    override suspend fun invoke(entity: VpnServerEntity) {
        fragment.homeTabViewModel.setCurrentVpnServer(entity)
    }
}
