/*
 * Shows a row's entries in a three-column grid inside a single list item. Each holder creates its
 * own adapter and keeps it for the holder's whole lifetime.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.common_ui.recycler.BaseRecyclerAdapter
import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.privacybrowser.R

class HorizontalEntriesHolder(parent: View): BaseViewHolder(parent) {
    private val recycler: RecyclerView = itemView.findViewById(R.id.recycler)
    private val adapter = BaseRecyclerAdapter()
    init {
        // The layout manager and adapter are attached once here, so bind only has to swap the
        // adapter's contents.
        recycler.layoutManager = GridLayoutManager(recycler.context, 3)
        recycler.adapter = adapter
    }
    override fun bind(entry: Entry<*>) {
        if(entry !is HorizontalEntriesRow) return
        // Clearing before adding replaces the previous row's entries when the holder is reused; an
        // entry of another type keeps the old contents.
        adapter.clear()
        adapter.addAll(entry.data.entries)
    }
    companion object {
        fun inflate(parent: ViewGroup): HorizontalEntriesHolder {
            return HorizontalEntriesHolder(LayoutInflater.from(parent.context).inflate(R.layout.horizontal_recycler, parent, false))
        }
    }
}
