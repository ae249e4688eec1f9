/*
 * An entry carrying RowData whose entries are shown by HorizontalEntriesHolder; this class only
 * creates that holder.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.ViewGroup
import com.apps.fatal.common_ui.recycler.Entry

class HorizontalEntriesRow(
    val data: RowData
): Entry<HorizontalEntriesHolder>() {
    override fun createViewHolder(parent: ViewGroup): HorizontalEntriesHolder {
        return HorizontalEntriesHolder.inflate(parent)
    }
}
