/*
 * Title view holder for the tabs list; it inflates R.layout.tabs_title_view and hands
 * R.id.textView to TitleAdapter.DefaultViewHolder.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.apps.fatal.common_ui.recycler.TitleAdapter
import com.apps.fatal.privacybrowser.R

class TabsTitleHolder(view: View) : TitleAdapter.DefaultViewHolder(view, R.id.textView) {
    companion object {
        fun inflate(parent: ViewGroup): TabsTitleHolder {
            return TabsTitleHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.tabs_title_view, parent, false)
            )
        }
    }
}
