/*
 * Wraps a list of entries, and the adapter that shows them, as one non-selectable outer row drawn
 * by GridImagesHolder.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.ViewGroup
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.recycler.NonSelectEntry
import com.apps.fatal.privacybrowser.common.MultiselectRecyclerAdapter

class GridImagesListItem(
    val entries: List<Entry<*>>,
    val adapter: MultiselectRecyclerAdapter,
    stableId: Long
) : NonSelectEntry.Base<GridImagesHolder>(
    stableId = stableId
) {
    override fun createViewHolder(parent: ViewGroup): GridImagesHolder {
        return GridImagesHolder.inflate(parent)
    }

    /**
     * Each read of this property builds a new callback object.
     */
    override val diffUtilCallback: DiffUtilCallback get() {
        return object : DiffUtilCallback() {
            // Same item when sharing the adapter and having equal counts of selected and select-mode entries
            override fun isSameItem(other: Entry<*>): Boolean {
                // An entry of another type fails the cast and counts as a different item. For
                // example, two items on one adapter that each have 2 selected and 5 in select mode
                // match even if different entries are selected.
                return  try { (other as GridImagesListItem).let {
                    it.adapter.hashCode() == adapter.hashCode() && it.entries.filter { e -> e.isSelected }.size == entries.filter { e -> e.isSelected }.size && entries.filter { e -> e.inSelectMode }.size == it.entries.filter { e -> e.inSelectMode }.size
                }} catch (e: Exception) { false }
            }
        }
    }
}
