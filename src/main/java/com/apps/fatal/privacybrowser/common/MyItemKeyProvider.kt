/*
 * Gives the selection library a string key for each row, taken from the row's Entry tag. Finding a
 * position is a linear scan from the start, returning -1 when no row has the key.
 */
package com.apps.fatal.privacybrowser.common

import androidx.recyclerview.selection.ItemKeyProvider
import com.apps.fatal.common_ui.recycler.BaseRecyclerAdapter
import com.apps.fatal.common_ui.recycler.Entry

class MyItemKeyProvider(private val adapter: BaseRecyclerAdapter) : ItemKeyProvider<String>(ItemKeyProvider.SCOPE_CACHED) {

    override fun getKey(position: Int): String? {
        return (adapter.data[position] as Entry).tag
    }

    override fun getPosition(key: String): Int {
        for ((i, item) in adapter.data.withIndex()) {
            if ((item as Entry).tag == key)
                return i
        }
        return -1
    }

}
