/*
 * Shows a RadioButtonListItem in an inflated row with icon, title, subtitle and radio button. A
 * full bind sets every field and lets a tap anywhere on the row check the button, while a payload
 * bind refreshes only the fields named by the row's Payload changes. Checking the button runs the
 * listener installed by updateIsChecked, which raises Action.Selected for a row that was not
 * already checked.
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
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textview.MaterialTextView
import timber.log.Timber

class RadioButtonListItemHolder(parent: View) : BaseViewHolder(parent) {

    private val container: View = itemView

    private val iconView: AppCompatImageView = itemView.findViewById(R.id.iconView)
    private val titleView: MaterialTextView = itemView.findViewById(R.id.titleView)
    private val subtitleView: MaterialTextView = itemView.findViewById(R.id.subtitleView)
    private val radioButton: MaterialRadioButton = itemView.findViewById(R.id.radioButton)

    override fun bind(entry: Entry<*>) {
        super.bind(entry)
        if (entry !is RadioButtonListItem<*>) return
        updateIcon(entry)
        updateTitle(entry)
        updateSubtitle(entry)
        updateIsChecked(entry)
        // Tapping an already checked row does nothing, so no haptic or repeated Selected fires.
        container.setOnClickListener {
            if (!radioButton.isChecked) {
                it.haptic()
                radioButton.isChecked = true
            }
        }
    }

    override fun bind(entry: Entry<*>, payloads: List<Any>) {
        if (entry !is RadioButtonListItem<*>) return
        // Payloads that hold no Change list fall back to the base class bind.
        val changes = RadioButtonListItem.Payload.getChanges(payloads) ?: run {
            super.bind(entry, payloads)
            return
        }
        changes.forEach { change ->
            when (change) {
                RadioButtonListItem.Payload.Icon -> updateIcon(entry)
                RadioButtonListItem.Payload.Title -> updateTitle(entry)
                RadioButtonListItem.Payload.Subtitle -> updateSubtitle(entry)
                RadioButtonListItem.Payload.IsChecked -> updateIsChecked(entry)
            }
        }
    }

    private fun updateTitle(entry: RadioButtonListItem<*>) {
        titleView.text = entry.title
    }

    private fun updateSubtitle(entry: RadioButtonListItem<*>) {
        val subtitle = entry.subtitle
        // A null subtitle uses gone, so the view takes no layout space.
        if (subtitle != null) {
            subtitleView.text = subtitle
            subtitleView.visible()
        } else {
            subtitleView.gone()
        }
    }

    private fun updateIcon(entry: RadioButtonListItem<*>) {
        val icon = entry.icon
        // Same rule as the subtitle: a null icon removes the view from layout.
        if (icon != null) {
            iconView.setImage(icon)
            iconView.visible()
        } else {
            iconView.gone()
        }
    }

    /**
     * The listener is set before the state, yet the assignment below cannot raise Selected: a
     * checked row fails !entry.isChecked and an unchecked row never turns the button on. It
     * captures this entry, so each full bind or IsChecked payload swaps in the current row's
     * state.
     */
    private fun updateIsChecked(entry: RadioButtonListItem<*>) {
        radioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && !entry.isChecked) {
                Timber.v("RadioButton selected [${entry.value}]")
                onAction(RadioButtonListItem.Action.Selected)
            }
        }
        radioButton.isChecked = entry.isChecked
    }

    companion object {
        fun inflate(parent: ViewGroup): RadioButtonListItemHolder {
            // attachToRoot is false because the RecyclerView attaches the view itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.radio_button_list_item, parent, false)
            return RadioButtonListItemHolder(view)
        }
    }

}
