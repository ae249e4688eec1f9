/*
 * Passes each VPN state to the UI and tracks the connection in a shared boolean ref, so the
 * connect-success event is sent once per connection.
 */
package com.apps.fatal.privacybrowser

import com.apps.fatal.privacybrowser.common.FEvent
import com.apps.fatal.privacybrowser.common.FirebaseEvents
import com.lanlevio.basevpn.state.ConnectionState
import kotlin.jvm.internal.Ref

suspend fun MainActivity.onVpnStateChanged(
    state: ConnectionState,
    isConnected: Ref.BooleanRef,
) {
    updateVpnState(state)

    when (state) {
        ConnectionState.CONNECTED -> {
            if (!isConnected.element) {
                isConnected.element = true

                //Track vpn connect success
                FirebaseEvents.send(FEvent.VpnConnectSuccess)
            }
        }
        // Clearing the flag lets the next CONNECTED state send the event again.
        ConnectionState.DISCONNECTED -> isConnected.element = false
        else -> Unit
    }
}
