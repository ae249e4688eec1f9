/*
 * Renders a TitleListItem as one text row: the companion inflates title_list_item, and bind copies
 * the entry's relative padding and text onto the row, tinting the text only when the entry
 * supplies a color.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.privacybrowser.R
import com.google.android.material.textview.MaterialTextView

class TitleListItemHolder(parent: View) : BaseViewHolder(parent) {

    private val title: MaterialTextView = itemView.findViewById(R.id.title)

    companion object {

        fun inflate(parent: ViewGroup): TitleListItemHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.title_list_item, parent, false)
            return TitleListItemHolder(view)
        }
    }

    override fun bind(entry: Entry<*>) {
        // Entries of any other type are ignored, leaving the row as it was last bound.
        if (entry !is TitleListItem) return
        itemView.setPaddingRelative(
            entry.paddingStart,
            entry.paddingTop,
            entry.paddingEnd,
            entry.paddingBottom,
        )
        title.text = entry.text
        // With a null textColor the text keeps whatever color it already had, which on a recycled
        // row may come from an earlier entry.
        entry.textColor?.let {
            title.setTextColor(it)
        }
    }
}
