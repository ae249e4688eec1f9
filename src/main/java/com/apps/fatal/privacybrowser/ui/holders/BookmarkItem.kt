/*
 * A list entry for one bookmark that creates its BookmarkItemHolder and carries the data and click
 * action for bind to use.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.ViewGroup
import com.apps.fatal.common_ui.recycler.Entry

class BookmarkItem(
    val data: BookmarkItemData,
    val onClick: () -> Unit
) : Entry<BookmarkItemHolder>() {
    override fun createViewHolder(parent: ViewGroup): BookmarkItemHolder {
        return BookmarkItemHolder.inflate(parent)
    }
}
