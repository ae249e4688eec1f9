/*
 * Shows a single line of text for SubtitleListItem rows, such as a group header. inflate builds
 * the view from the subtitle layout, the title view is looked up once at construction, and bind
 * writes the entry's text into it.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.privacybrowser.R
import com.google.android.material.textview.MaterialTextView

/**
 * Subtitle holder:
 * Only title
 *
 * You can use this holder to create grouping lists
 */
class SubtitleItemHolder(parent: View) : BaseViewHolder(parent) {
    private val title: MaterialTextView = itemView.findViewById(R.id.title)

    override fun bind(entry: Entry<*>) {
        // This bind does not call super.bind, and any entry other than SubtitleListItem leaves the
        // view unchanged.
        if (entry !is SubtitleListItem) return
        title.text = entry.text
    }

    companion object {
        fun inflate(parent: ViewGroup): SubtitleItemHolder {
            return SubtitleItemHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.subtitle_list_item,
                    parent, false
                )
            )
        }
    }
}
