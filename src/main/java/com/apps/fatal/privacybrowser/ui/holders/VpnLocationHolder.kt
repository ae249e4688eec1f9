/*
 * Draws one VPN server choice with a radio button, flag, name, and a response line with signal
 * bars. The holder is injected at construction to get VpnUseCase, whose current state decides
 * which row's radio is checked. The automatic server is bound as a special case that hides the
 * timing views, and ordinary servers make them visible again, so a reused holder does not keep the
 * automatic layout.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.apps.fatal.common_domain.drawable
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.visible
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.common.extension.getFlagIconResId
import com.apps.fatal.privacybrowser.ui.fragments.vpn.custom_view.VpnSignalLevelView
import com.apps.fatal.vpn_domain.VpnUseCase
import com.apps.fatal.vpn_domain.entities.automaticServer
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textview.MaterialTextView
import javax.inject.Inject

class VpnLocationHolder(
    parent: View
) : BaseViewHolder(parent) {

    companion object {
        fun inflate(parent: ViewGroup): VpnLocationHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.vpn_location_holder, parent, false)
            return VpnLocationHolder(view)
        }

    }

    private val container = itemView.findViewById<ConstraintLayout>(R.id.container)
    private val title = itemView.findViewById<MaterialTextView>(R.id.currentServerName)
    private val icon = itemView.findViewById<ShapeableImageView>(R.id.countryFlag)
    private val subtitle = itemView.findViewById<MaterialTextView>(R.id.currentServerPing)
    private val signal = itemView.findViewById<VpnSignalLevelView>(R.id.vpn_signal)
    private val radio = itemView.findViewById<MaterialRadioButton>(R.id.radioBtn)

    init {
        // Injection runs in init, so vpnUseCase is set before any bind reads it.
        appInjector.inject(this)
    }

    @Inject
    lateinit var vpnUseCase: VpnUseCase

    override fun bind(entry: Entry<*>) {
        if (entry !is VpnLocationItem) return
        container.setOnClickListener {
            radio.isChecked = true
            entry.onClick(entry.server)
        }
        if (entry.server == automaticServer) {
            // The automatic row counts as selected when there is no current VPN state at all.
            radio.isChecked = vpnUseCase.currentVpnStateFlow.value == null
            subtitle.gone()
            signal.gone()
            title.text = string(R.string.automatic)
            icon.setImageDrawable(drawable(R.drawable.automatic_vpn))
            return
        }
        // An ordinary row is selected only when its id equals the current server's id, so a null
        // state leaves every such row unchecked.
        radio.isChecked = vpnUseCase.currentVpnStateFlow.value?.id == entry.server.id
        title.text = entry.server.title
        icon.setImageResource(entry.server.getFlagIconResId())
        val ttl = entry.server.load
        subtitle.visible()
        signal.visible()
        // A positive load is shown as a TTL figure; for example, 42 gives the ttl_vpn text filled
        // with "42", while zero or a negative value shows the not-responding text.
        subtitle.text = if (ttl > 0) itemView.context.getString(
            R.string.ttl_vpn,
            ttl.toString()
        ) else itemView.context.getString(R.string.vpn_not_respond)
        signal.setLevel(VpnSignalLevelView.levelForTtl(ttl))
    }
}
