/*
 * Binds the VPN toggle row: a fixed VPN title and icon, the server's name and flag, and a switch.
 * Row taps go to the entry's onClick. Switch toggles must pass a 300 ms debounce, shared by every
 * instance through the companion's lastClicked, before they reach onSwitch. With no server, the
 * switch is made invisible but keeps its space, and the name and flag are removed.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.apps.fatal.common_domain.drawable
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.haptic
import com.apps.fatal.common_ui.invisible
import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.visible
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.extension.getFlagIconResId
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textview.MaterialTextView
import java.util.Date

class VpnSwitchListItemHolder(parent: View) : BaseViewHolder(parent) {
    /**
     * The layout's root view must be a ConstraintLayout, or this cast throws when the holder is
     * created.
     */
    private val container = itemView as ConstraintLayout
    private val title = itemView.findViewById<MaterialTextView>(R.id.title)
    private val icon = itemView.findViewById<AppCompatImageView>(R.id.icon)
    private val switchButton = itemView.findViewById<MaterialSwitch>(R.id.switchBtn)
    private val server = itemView.findViewById<MaterialTextView>(R.id.currentServerName)
    private val flag = itemView.findViewById<ShapeableImageView>(R.id.countryFlag)

    companion object {
        // Time in milliseconds of the last accepted toggle, shared by all holders and updated only
        // when a toggle passes the debounce.
        var lastClicked = 0L
        private const val DEBOUNCE = 300L

        fun inflate(parent: ViewGroup): VpnSwitchListItemHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.vpn_switch_layout, parent, false)
            return VpnSwitchListItemHolder(view)
        }
    }

    override fun bind(entry: Entry<*>) {
        if (entry !is VpnSwitchListItem) return
        switchButton.visible()
        title.text = string(R.string.vpn)
        container.setOnClickListener {
            entry.onClick()

        }
        icon.setImageDrawable(drawable(R.drawable.ic_vpn_fill))
        if (entry.server == null) {
            switchButton.invisible()
            server.gone()
            flag.gone()
        } else {
            server.visible()
            flag.visible()
            switchButton.visible()
        }
        // The listener is removed before setting the state so that an earlier listener on a reused
        // holder is not fired by this programmatic change.
        switchButton.setOnCheckedChangeListener(null)
        switchButton.setChecked(entry.state)
        entry.server?.let {
            server.text = it.title
            flag.setImageResource(it.getFlagIconResId())
        }
        switchButton.setOnCheckedChangeListener { buttonView, b ->
            val now = Date()
            // For example, after a toggle accepted at 1000 ms, a toggle at 1200 ms falls within
            // 300 ms and is flipped back, while one at 1400 ms passes and moves lastClicked.
            if (now.getTime() - lastClicked <= DEBOUNCE) {
                switchButton.setChecked(!b)
            } else {
                lastClicked = now.getTime()
                switchButton.haptic()
                entry.onSwitch.onSwitch(b, switchButton)
            }

        }
    }
}
