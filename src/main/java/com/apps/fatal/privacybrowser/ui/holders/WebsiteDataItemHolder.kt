/*
 * Binds a WebsiteDataItem to a card row showing the host, the icon, the formatted size and either
 * a checkbox or an arrow. A full bind sets every part. A payload bind reads the Change list built
 * by the item's diff callback and updates only the named parts, and hands off to the base class
 * when no change list can be read. In normal mode a card click raises Action.Open through
 * onAction; in select mode the click listener is removed.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.apps.fatal.common_domain.fileSizeRepresentation
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.visible
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.ui.common.setDefaultRichFavicon
import com.apps.fatal.privacybrowser.ui.common.setImage
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox

class WebsiteDataItemHolder(parent: View) : BaseViewHolder(parent) {
    /**
     * The layout root must be a MaterialCardView, or this cast throws when the holder is
     * constructed.
     */
    private val cardView = itemView as MaterialCardView
    private val iconView = itemView.findViewById<AppCompatImageView>(R.id.iconView)
    private val titleView = itemView.findViewById<AppCompatTextView>(R.id.titleView)
    private val sizeView = itemView.findViewById<AppCompatTextView>(R.id.sizeView)
    private val arrowView = itemView.findViewById<AppCompatImageView>(R.id.arrowView)
    private val selectorView = itemView.findViewById<MaterialCheckBox>(R.id.selectorView)

    override fun bindMultiselect(entry: Entry<*>, isSelected: Boolean, isInitSelect: Boolean) {
        super.bindMultiselect(entry, isSelected, isInitSelect)
        if (entry !is WebsiteDataItem) {
            return
        }
        // The title is set only on a full bind because host is the item's identity, so a payload
        // bind for the same item never needs to change it.
        titleView.text = entry.host
        updateIcon(entry)
        updateSize(entry)
        updateSelectionMode(entry, isSelected)
    }

    override fun bindMultiselect(entry: Entry<*>, isSelected: Boolean, isInitSelect: Boolean, payloads: List<Any>) {
        if (entry !is WebsiteDataItem) {
            return
        }
        val changes = WebsiteDataItem.Payload.getChanges(payloads)
        // A null result means the payloads hold no readable change list, so binding falls through
        // to the base class.
        if (changes == null) {
            super.bindMultiselect(entry, isSelected, isInitSelect, payloads)
            return
        }

        changes.forEach { change ->
            if (change == WebsiteDataItem.Payload.Icon) {
                updateIcon(entry)
            } else if (change == WebsiteDataItem.Payload.Size) {
                updateSize(entry)
            } else if (change == WebsiteDataItem.Payload.SelectMode) {
                updateSelectionMode(entry, isSelected)
            }
        }

    }

    private fun updateIcon(entry: WebsiteDataItem) {
        val imageData = entry.icon
        if (imageData != null) {
            iconView.setImage(imageData)
        } else {
            iconView.setDefaultRichFavicon()
        }
    }

    private fun updateSize(entry: WebsiteDataItem) {
        // The Int size is widened to Long to match the formatter's parameter.
        sizeView.text = fileSizeRepresentation(entry.size.toLong())
    }

    private fun updateSelectionMode(entry: WebsiteDataItem, isSelected: Boolean) {
        if (entry.inSelectMode) {
            selectorView.visible()
            arrowView.gone()
            selectorView.isChecked = isSelected
            // Clearing the listener matters because holders are recycled: a click listener left
            // over from an earlier normal-mode bind would otherwise still raise Open.
            cardView.setOnClickListener(null)
        } else {
            selectorView.gone()
            arrowView.visible()
            cardView.setOnClickListener {
                onAction(WebsiteDataItem.Action.Open)
            }
        }
    }

    companion object {
        fun inflate(parent: ViewGroup): WebsiteDataItemHolder {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent only
            // supplies the layout parameters.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.website_data_item_view, parent, false)
            return WebsiteDataItemHolder(view)
        }
    }
}
