/*
 * Binds a WebsiteListItem to a card view that shows the host as a title, next to an icon. A full
 * bind sets the title and icon and wires the card's click to report a Click action. A payload bind
 * redraws only the icon when the payload carries this item's change markers. Otherwise it falls
 * back to the base payload bind.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.ui.common.setDefaultRichFavicon
import com.apps.fatal.privacybrowser.ui.common.setImage
import com.google.android.material.card.MaterialCardView

class WebsiteListItemHolder(parent: View) : BaseViewHolder(parent) {
    /**
     * The cast requires the inflated layout's root to be a MaterialCardView, or construction
     * throws ClassCastException.
     */
    private val cardView: MaterialCardView = itemView as MaterialCardView
    private val iconView: AppCompatImageView = itemView.findViewById(R.id.iconView)
    private val titleView: AppCompatTextView = itemView.findViewById(R.id.titleView)

    override fun bind(entry: Entry<*>) {
        super.bind(entry)
        // The base bind runs before the type check, so it still happens for other entry types.
        val httpsEntry = (entry as? WebsiteListItem) ?: return

        titleView.text = httpsEntry.host

        updateIcon(httpsEntry)

        // The click listener is replaced on every full bind, so a recycled card reports the action
        // for its current entry.
        cardView.setOnClickListener { onAction(WebsiteListItem.Action.Click) }
    }

    override fun bind(entry: Entry<*>, payloads: List<Any>) {
        if (entry !is WebsiteListItem)
            return

        val changes = WebsiteListItem.Payload.getChanges(payloads)
        // A null result means the payloads hold no changes of this item's kind, so the base class
        // handles them.
        if (changes == null) {
            super.bind(entry, payloads)
            return
        }

        for (change in changes) {
            when (change) {
                WebsiteListItem.Payload.Icon -> updateIcon(entry)
            }
        }
    }

    private fun updateIcon(entry: WebsiteListItem) {
        // A null icon resets the view to the default favicon, so a recycled view doesn't keep the
        // previous site's image.
        if (entry.icon != null)
            iconView.setImage(entry.icon)
        else
            iconView.setDefaultRichFavicon()
    }

    companion object {
        fun inflate(parent: ViewGroup): WebsiteListItemHolder {
            return WebsiteListItemHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.website_list_item_view, parent, false)
            )
        }
    }
}
