/*
 * A header row that cannot be selected, holding only text and a stable id that is passed to its
 * base. It is inflated through SubtitleItemHolder. For diffing, two subtitles are matched by equal
 * text, and the content comparison is left to the base callback.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.ViewGroup
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.recycler.NonSelectEntry

/**
 * Subtitle holder:
 * Only title
 *
 * You can use this holder to create grouping lists
 */
class SubtitleListItem(
    val text: String,
    stableId: Long
) : NonSelectEntry.Base<SubtitleItemHolder>(stableId) {
    override fun createViewHolder(parent: ViewGroup) = SubtitleItemHolder.inflate(parent)

    override val diffUtilCallback = object : Entry.DiffUtilCallback() {
        override fun isSameItem(other: Entry<*>): Boolean {
            return try {
                other is SubtitleListItem && text == other.text
            } catch (error: Exception) {
                false
            }
        }
    }
}
