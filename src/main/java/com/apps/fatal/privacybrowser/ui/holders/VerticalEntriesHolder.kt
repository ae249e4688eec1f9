/*
 * Shows a nested vertical list inside one row of an outer list. The holder builds its own
 * BaseRecyclerAdapter with a linear layout manager once, at construction, and each bind of a
 * VerticalEntriesRow replaces that adapter's contents with the row's entries.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.common_ui.recycler.BaseRecyclerAdapter
import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.privacybrowser.R

class VerticalEntriesHolder(parent: View) : BaseViewHolder(parent) {
    private val recycler: RecyclerView = itemView.findViewById(R.id.recycler)
    private val adapter = BaseRecyclerAdapter()

    init {
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.adapter = adapter
    }

    companion object {
        fun inflate(parent: ViewGroup): VerticalEntriesHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.vertical_recycler, parent, false)
            return VerticalEntriesHolder(view)
        }

    }

    override fun bind(entry: Entry<*>) {
        if (entry !is VerticalEntriesRow) return
        // Clearing first keeps entries from a previous bind out of the list when the holder is
        // reused for another row.
        adapter.clear()
        adapter.addAll(entry.data.entries)
    }
}
