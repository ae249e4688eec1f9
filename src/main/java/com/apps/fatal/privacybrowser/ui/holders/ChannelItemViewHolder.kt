/*
 * Binds a LinkListItem to a row in the link_list_item_holder layout, finding its views by ID. It
 * shows the title, readable URL and favicon bitmap, and a row tap passes the tab to the entry's
 * callback. Entries of any other type are ignored.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.data.models.url.getUserFriendlyString
import com.apps.fatal.privacybrowser.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

class ChannelItemViewHolder(parent: View) : BaseViewHolder(parent) {
    private val icon = itemView.findViewById<ImageView>(R.id.icon)
    private val title = itemView.findViewById<MaterialTextView>(R.id.title)
    private val subtitle = itemView.findViewById<MaterialTextView>(R.id.subtitle)
    private val cardView = itemView.findViewById<MaterialCardView>(R.id.container)

    override fun bind(entry: Entry<*>) {
        if (entry !is LinkListItem) return
        icon.setImageDrawable(null)
        with(entry) {
            // The click listener captures this local tab.
            val tab = tab
            // The title is shown as it is, with no fallback for an empty title, unlike the
            // bookmark row.
            title.text = tab.title
            subtitle.text = tab.url.getUserFriendlyString()
            icon.setImageBitmap(favicon)
            cardView.setOnClickListener { callback.onClick(tab) }
        }
    }

    companion object {
        /**
         * Inflated with attachToRoot false, so the view is not added to the parent here.
         */
        fun inflate(parent: ViewGroup) = ChannelItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.link_list_item_holder, parent, false))
    }
}
