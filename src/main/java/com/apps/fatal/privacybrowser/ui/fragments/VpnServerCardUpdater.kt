/*
 * Updates the home VPN card from a ttl value: the ping label appears only for a positive ttl,
 * while the signal view is always shown with a level derived from ttl.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.visible
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.databinding.HomeCardVpnBinding
import com.apps.fatal.privacybrowser.ui.fragments.vpn.custom_view.VpnSignalLevelView

import kotlinx.coroutines.CoroutineScope

internal class VpnServerCardUpdater(
    private val ttl: Int,
    private val binding: HomeCardVpnBinding,
    private val fragment: TabFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // For example, ttl 45 shows the label formatted through R.string.ttl_vpn, while ttl 0 or
        // below hides it.
        if (ttl > 0) {
            binding.currentServerPingView.visible()
            binding.currentServerPingView.text =
                fragment.getString(R.string.ttl_vpn, ttl.toString())
        } else {
            binding.currentServerPingView.gone()
        }
        binding.currentServerSignalView.visible()
        binding.currentServerSignalView.setLevel(
            VpnSignalLevelView.levelForTtl(ttl)
        )
    }
}
