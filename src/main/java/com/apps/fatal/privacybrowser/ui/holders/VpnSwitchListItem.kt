/*
 * Entry for the VPN on/off row, where a null server makes the holder hide the switch and the
 * server views.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.ViewGroup
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.vpn_domain.entities.VpnServerEntity
import com.google.android.material.materialswitch.MaterialSwitch

class VpnSwitchListItem(
    val server: VpnServerEntity?,
    val state: Boolean,
    val onClick: () -> Unit,
    val onSwitch: OnSwitch
) : Entry<VpnSwitchListItemHolder>() {

    /**
     * Receives the new checked state with the switch itself, so the receiver can change the
     * switch.
     */
    fun interface OnSwitch {
        fun onSwitch(state: Boolean, switch: MaterialSwitch)
    }

    override fun createViewHolder(parent: ViewGroup): VpnSwitchListItemHolder {
        return VpnSwitchListItemHolder.inflate(parent)
    }
}
