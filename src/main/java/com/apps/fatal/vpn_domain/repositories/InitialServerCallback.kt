/*
 * Suspending hook that receives one VpnServerEntity to act on.
 */
package com.apps.fatal.vpn_domain.repositories

import com.apps.fatal.vpn_domain.entities.VpnServerEntity

interface InitialServerCallback {
    suspend fun proceed(vpnServerEntity: VpnServerEntity)
}
