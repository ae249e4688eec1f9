/*
 * A list entry for a tab shown as a bookmark or history row, with an optional icon and a custom
 * action icon. Clicks and action-button presses go to the Callback along with the tab. Its diff
 * callback decides whether two entries are the same row, whether the row changed, and which
 * payload to send for a partial update when only the flag differs.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import com.apps.fatal.app_domain.repositories.entities.TabEntity
import com.apps.fatal.common_ui.recycler.DefaultPayload
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.privacybrowser.ui.common.ImageData

class BookmarkListItem(
    val tab: TabEntity,
    val icon: ImageData?,
    val isHistoryItem: Boolean = true,
    val customActionIcon: Drawable? = null,
    val callback: Callback
) : Entry<BookmarkListItemViewHolder>() {


    override fun createViewHolder(parent: ViewGroup): BookmarkListItemViewHolder {
        return BookmarkListItemViewHolder.inflate(parent)
    }


    /**
     * Builds a new entry with tab.copy(), while the icon, flag, action icon and callback are
     * passed over as they are.
     */
    override fun copy() = BookmarkListItem(
        tab = tab.copy(),
        icon = icon,
        isHistoryItem = isHistoryItem,
        customActionIcon = customActionIcon,
        callback = callback
    )

    interface Callback {
        fun onClick(tab: TabEntity)
        fun onActionBtn(tab: TabEntity, view: View? = null)
    }

    override val diffUtilCallback: DiffUtilCallback = object : DiffUtilCallback() {
        // Rows match by tab id; if the other entry is not a BookmarkListItem, the failed cast
        // returns false.
        override fun isSameItem(other: Entry<*>) =
            runCatching { (other as BookmarkListItem).tab.id == tab.id }.getOrDefault(false)

        // Only title, url, createdAt and customActionIcon are compared. A change to the icon or to
        // isHistoryItem alone counts as the same content.
        override fun isSameContent(other: Entry<*>) =
            runCatching {
                with(other as BookmarkListItem) {
                    this@BookmarkListItem.tab.title == tab.title
                            && this@BookmarkListItem.tab.url == tab.url
                            && this@BookmarkListItem.tab.createdAt == tab.createdAt
                            && this@BookmarkListItem.customActionIcon == customActionIcon
                }
            }.getOrDefault(false)

        // Adds a FlagChanged with the other entry's flag only when the flags differ, and returns
        // null for any other entry type.
        override fun getPayload(other: Entry<*>): Any? {
            if (other !is BookmarkListItem) return null
            return Entry.Payload.aggregate<DefaultPayload> {
                if (flag != other.flag) {
                    add(DefaultPayload.FlagChanged(other.flag))
                }
            }
        }
    }
}
