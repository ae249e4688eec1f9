/*
 * A list entry for a downloaded image that holds the download entity and a click callback, and
 * creates DownloadImageHolder.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.util.Log
import android.view.ViewGroup

import com.apps.fatal.common_ui.DownloadsHelper
import com.apps.fatal.common_ui.recycler.Entry

class DownloadImageListItem constructor(
    val entity: DownloadsHelper.DownloadEntity,
    val onClick : () -> Unit
): Entry<DownloadImageHolder>() {
    override fun createViewHolder(parent: ViewGroup): DownloadImageHolder = DownloadImageHolder.inflate(parent)

    override val diffUtilCallback: Entry.DiffUtilCallback get() = object : Entry.DiffUtilCallback() {
        // Two entries count as the same item only when their URI strings, isSelected and
        // inSelectMode all match. Toggling selection or select mode therefore makes the adapter
        // treat the entry as a different item.
        override fun isSameItem(other: Entry<*>): Boolean = try {
            val item =this@DownloadImageListItem
            // Any other entry type fails the cast and counts as a different item
            other as DownloadImageListItem
            Log.e("khvkhfhg-item","false -- "+item.inSelectMode+" -- "+other.inSelectMode)
            item.entity.uri.toString() == other.entity.uri.toString() && item.isSelected == other.isSelected && item.inSelectMode == other.inSelectMode
        } catch (e: Exception) {
            false
        }
    }
}
