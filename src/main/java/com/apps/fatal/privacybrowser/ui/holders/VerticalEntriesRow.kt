/*
 * Wraps a RowData as an outer-list entry whose view is a VerticalEntriesHolder listing its nested
 * entries.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.ViewGroup
import com.apps.fatal.common_ui.recycler.Entry

class VerticalEntriesRow(
    val data: RowData
) : Entry<VerticalEntriesHolder>() {
    override fun createViewHolder(parent: ViewGroup): VerticalEntriesHolder {
        return VerticalEntriesHolder.inflate(parent)
    }
}
