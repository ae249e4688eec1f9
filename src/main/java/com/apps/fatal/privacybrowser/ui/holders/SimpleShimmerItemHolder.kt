/*
 * Binds a shimmer placeholder card. inflate creates the card from its layout without attaching it,
 * and bind copies the item's height, corner radius and margins onto it. The layout's root view
 * must be a MaterialCardView, because the holder casts itemView to it at construction.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.updateMargins
import com.apps.fatal.privacybrowser.R
import com.google.android.material.card.MaterialCardView

/**
 * View holder for a shimmer placeholder card
 */
class SimpleShimmerItemHolder(parent: View) : BaseViewHolder(parent) {
    private val cardView = itemView as MaterialCardView
    override fun bind(entry: Entry<*>) {
        super.bind(entry)
        // After the base bind, other entry types are ignored, so the card keeps whatever sizes it
        // had before.
        if(entry !is SimpleShimmerItem) return

        cardView.updateLayoutParams {
            height = entry.height
        }
        cardView.radius = entry.cornerRadius
        cardView.updateMargins(top = entry.marginTop, bottom = entry.marginBottom)
    }

    companion object {
        /**
         * attachToRoot is false because the recycler adds the view itself; the parent is still
         * passed so that fitting layout params are generated.
         */
        fun inflate(parent: ViewGroup) = SimpleShimmerItemHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.simple_shimmer_item_view,
                parent,
                false
            )
        )
    }
}
