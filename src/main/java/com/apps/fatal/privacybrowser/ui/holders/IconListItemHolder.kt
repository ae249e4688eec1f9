/*
 * Shows an IconListItem as a list row with an icon, a title, an optional subtitle and an optional
 * arrow. A full bind refreshes all four parts and makes a tap on the row report
 * IconListItem.Action.Clicked through onAction. A bind with payloads refreshes only the parts
 * named in the change list from IconListItem.Payload.getChanges. If getChanges returns null, it
 * passes everything to the base class instead. The companion inflates the combined_list_item
 * layout and wraps it in a holder.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.visible
import com.apps.fatal.common_ui.visibleIf
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.ui.common.setImage
import com.google.android.material.textview.MaterialTextView

class IconListItemHolder(parent: View) : BaseViewHolder(parent) {
    /**
     * The root of the inflated layout must be a ConstraintLayout, or this cast throws when the
     * holder is built.
     */
    private val container = itemView as ConstraintLayout
    private val titleView: MaterialTextView = itemView.findViewById(R.id.titleView)
    private val iconView: AppCompatImageView = itemView.findViewById(R.id.iconView)
    private val subtitleView: MaterialTextView = itemView.findViewById(R.id.subtitleView)
    private val arrowView: AppCompatImageView = itemView.findViewById(R.id.arrowView)

    override fun bind(entry: Entry<*>) {
        super.bind(entry)
        // Any other entry type gets only the base bind and leaves these views as they were.
        if (entry !is IconListItem<*>) return
        updateIcon(entry)
        updateTitle(entry)
        updateSubtitle(entry)
        updateArrow(entry)
        container.setOnClickListener { onAction(IconListItem.Action.Clicked) }
    }

    override fun bind(entry: Entry<*>, payloads: List<Any>) {
        if (entry !is IconListItem<*>) return
        // A null result means the payloads hold no change list this holder knows, so the base
        // class handles them.
        val payloadList = IconListItem.Payload.getChanges(payloads)
        if (payloadList == null) {
            super.bind(entry, payloads)
            return
        }
        payloadList.forEach { payload ->
            when (payload) {
                // Both icon payloads go to updateIcon because the tint mode depends on
                // originalIconColor as well as on the drawable.
                IconListItem.Payload.OriginalIconColor, IconListItem.Payload.Icon -> {
                    updateIcon(entry)
                }
                IconListItem.Payload.Title -> {
                    updateTitle(entry)
                }
                IconListItem.Payload.SubtitleColor, IconListItem.Payload.Subtitle -> {
                    updateSubtitle(entry)
                }
                IconListItem.Payload.ShowArrow -> {
                    updateArrow(entry)
                }
            }
        }
    }

    private fun updateIcon(entry: IconListItem<*>) {
        val iconDrawable = entry.icon
        if (iconDrawable != null) {
            iconView.setImage(iconDrawable)
            // If originalIconColor is true, the tint mode is cleared so the icon keeps its own
            // colors; otherwise SRC_IN recolors the icon's opaque pixels with the view's tint.
            iconView.imageTintMode = if (entry.originalIconColor) null else PorterDuff.Mode.SRC_IN
            iconView.visible()
        } else {
            // The drawable is cleared as well as hidden, so a reused row does not keep the
            // previous entry's icon.
            iconView.setImageDrawable(null)
            iconView.gone()
        }
    }

    private fun updateTitle(entry: IconListItem<*>) {
        titleView.text = entry.title
    }

    private fun updateSubtitle(entry: IconListItem<*>) {
        val subtitle = entry.subtitle
        // A null or empty subtitle only hides the view; its old text and color stay until a later
        // non-empty subtitle replaces them.
        if (!subtitle.isNullOrEmpty()) {
            subtitleView.text = subtitle
            subtitleView.setTextColor(entry.subtitleColor)
            subtitleView.visible()
        } else {
            subtitleView.gone()
        }
    }

    private fun updateArrow(entry: IconListItem<*>) {
        arrowView.visibleIf(entry.isShowArrow)
    }

    companion object {
        fun inflate(parent: ViewGroup): IconListItemHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.combined_list_item, parent, false)
            return IconListItemHolder(view)
        }
    }
}
