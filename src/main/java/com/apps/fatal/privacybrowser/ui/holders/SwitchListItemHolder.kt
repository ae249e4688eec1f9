/*
 * Binds a SwitchListItem entry into a recycler row with an optional icon, a title, an optional
 * subtitle and a switch, and reports user toggles through onAction. A full bind refreshes every
 * part and makes the whole row toggle the switch. A payload bind refreshes only the parts named in
 * the change list, and falls back to the base bind when no list is found. The checked-change
 * listener is installed before the switch state is set, so it compares against the entry it was
 * bound with.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.haptic
import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.visible
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.ui.common.setImage
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textview.MaterialTextView
import timber.log.Timber

class SwitchListItemHolder(
    parent: View
) : BaseViewHolder(parent) {

    private val container: View = itemView
    private val iconView: AppCompatImageView = itemView.findViewById(R.id.iconView)
    private val titleView: MaterialTextView = itemView.findViewById(R.id.titleView)
    private val subtitleView: MaterialTextView = itemView.findViewById(R.id.subtitleView)
    private val switchView: MaterialSwitch = itemView.findViewById(R.id.switchView)

    override fun bind(entry: Entry<*>) {
        super.bind(entry)

        // Entries of other types leave the views as the base bind left them.
        if (entry !is SwitchListItem<*>)
            return

        updateIcon(entry)
        updateTitle(entry)
        updateSubtitle(entry)
        updateIsChecked(entry)

        // Tapping anywhere in the row flips the switch, which fires the listener set in
        // updateIsChecked, so row taps and direct switch taps reach onAction the same way.
        container.setOnClickListener {
            it.haptic()
            switchView.isChecked =
                !switchView.isChecked
        }
    }

    override fun bind(entry: Entry<*>, payloads: List<Any>) {

        if (entry !is SwitchListItem<*>)
            return

        // A null result means the payloads hold no recognized change set; the base bind then
        // handles them and no view here is touched.
        val list = SwitchListItem.Payload.getChanges(payloads) ?: run {
            super.bind(entry, payloads)
            return
        }

        for (item in list) {
            when (item) {

                SwitchListItem.Payload.Icon ->
                    updateIcon(entry)

                SwitchListItem.Payload.IsChecked ->
                    updateIsChecked(entry)

                SwitchListItem.Payload.Title ->
                    updateTitle(entry)

                SwitchListItem.Payload.SubTitle ->
                    updateSubtitle(entry)
            }
        }
    }

    private fun updateTitle(entry: SwitchListItem<*>) {
        titleView.text = entry.title
    }

    private fun updateSubtitle(entry: SwitchListItem<*>) {

        if (entry.subtitle != null) {
            subtitleView.text = entry.subtitle
            subtitleView.visible()
        } else subtitleView.gone()
    }

    private fun updateIcon(entry: SwitchListItem<*>) {

        if (entry.icon != null) {
            iconView.setImage(
                iconData = entry.icon!!
            )
            iconView.visible()
        } else iconView.gone()
    }

    private fun updateIsChecked(entry: SwitchListItem<*>) {

        // Setting a new listener on each call replaces the one bound to an earlier entry, so a
        // recycled row reports against its current data.
        switchView.setOnCheckedChangeListener { _, isChecked ->

            // Ignore changes that match the entry's current state
            if (isChecked == entry.isChecked) {
                return@setOnCheckedChangeListener
            }

            Timber.v("Switch isChecked changed: $isChecked [${entry.value}]")
            onAction(SwitchListItem.Action.Change(isChecked))
        }

        // If this changes the switch, the listener sees a value equal to entry.isChecked and
        // returns early, so binding never emits a Change action.
        switchView.isChecked = entry.isChecked
        switchView.visible()
    }

    companion object {

        fun inflate(
            parent: ViewGroup,
            resource: Int
        ): SwitchListItemHolder {

            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches item views itself.
            val view = inflater.inflate(resource, parent, false)
            return SwitchListItemHolder(view)
        }
    }
}
