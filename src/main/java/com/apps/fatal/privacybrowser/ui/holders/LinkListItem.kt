/*
 * Wraps one browser tab, its favicon bitmap and a click callback as a list entry shown by
 * ChannelItemViewHolder. Diffing matches rows by tab id and compares their content by tab title,
 * url and createdAt. The favicon is never compared. Any exception thrown while comparing makes the
 * result false, so the rows count as different.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.graphics.Bitmap
import android.view.ViewGroup
import com.apps.fatal.app_domain.repositories.entities.TabEntity
import com.apps.fatal.common_ui.recycler.Entry

class LinkListItem(
    val tab: TabEntity,
    val favicon: Bitmap,
    val callback: Callback
) : Entry<ChannelItemViewHolder>() {

    override fun createViewHolder(parent: ViewGroup): ChannelItemViewHolder {
        return ChannelItemViewHolder.inflate(parent)
    }

    override val diffUtilCallback = object : DiffUtilCallback() {
        override fun isSameItem(other: Entry<*>): Boolean {
            val item = this@LinkListItem
            return try {
                other is LinkListItem
                        && item.tab.id == other.tab.id
            } catch (throwable: Exception) {
                false
            }
        }

        override fun isSameContent(other: Entry<*>): Boolean {
            val item = this@LinkListItem
            return try {
                other is LinkListItem
                        && item.tab.title == other.tab.title
                        && item.tab.url == other.tab.url
                        && item.tab.createdAt == other.tab.createdAt
            } catch (throwable: Exception) {
                false
            }
        }
    }

    /**
     * Receives the tab of the row that was clicked.
     */
    interface Callback {
        fun onClick(tab: TabEntity)
    }
}
