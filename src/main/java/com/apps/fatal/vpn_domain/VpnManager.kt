/*
 * Defines the VPN control contract: the selected server, the observable connection state, connect
 * and stop, and status checks.
 */
package com.apps.fatal.vpn_domain

import com.apps.fatal.vpn_domain.entities.VpnServerEntity
import com.lanlevio.basevpn.state.ConnectionState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface VpnManager {

    /**
     * Mutable, so any holder of the interface can change the selected server directly.
     */
    val currentVpnData: MutableStateFlow<VpnServerEntity?>

    val connectionStateFlow: StateFlow<ConnectionState>

    fun connect(serverEntity: VpnServerEntity)

    fun isBusy(): Boolean

    fun isPermissionGranted(): Boolean

    fun resetConnectionState()

    fun tryStartCached(): Boolean

    fun stop()

    fun isEnabled(): Boolean

}
