/*
 * Toggles the VPN from the home screen: nothing happens while the VPN use case is busy; otherwise
 * it sends an analytics event and disconnects when the state is CONNECTED, or connects in any
 * other state, with the connect event carrying the home analytics source.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import com.apps.fatal.privacybrowser.common.FEvent
import com.apps.fatal.privacybrowser.common.FirebaseEvents
import com.lanlevio.basevpn.state.ConnectionState

import timber.log.Timber

internal class VpnToggleAction(
    private val fragment: TabFragment
) : () -> Unit {
    override fun invoke() {
        if (fragment.vpnUseCase.isBusy()) return
        Timber.tag("animQueue").d("click")
        if (fragment.vpnUseCase.connectionStateFlow.value == ConnectionState.CONNECTED) {
            FirebaseEvents.send(FEvent.VpnRequestDisconnect)
            fragment.disconnect()
        } else {
            FirebaseEvents.send(FEvent.VpnRequestConnect(fragment.homeAnalyticsContext.source))
            fragment.connect()
        }
    }
}
