/*
 * Shows a nested grid of image entries. The adapter comes from the GridImagesListItem, so the
 * inner list's state lives with the entry, not with the holder.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.privacybrowser.R

class GridImagesHolder(parent: View): BaseViewHolder(parent) {
    private val recycler: RecyclerView = itemView.findViewById(R.id.recycler)

    override fun bind(entry: Entry<*>) {
        // For any other entry type the bind is skipped, and the inner list keeps its previous
        // adapter and contents.
        if(entry !is GridImagesListItem)
            return
        Log.e("jgcfhfjhjfjh", entry.entries.map { it.inSelectMode }.toString())
        // The adapter belongs to the entry, so every bind reattaches it and resubmits the entries
        // with selects false.
        recycler.adapter = entry.adapter
        entry.adapter.submitList(entry.entries, selects = false)
    }

    companion object {
        fun inflate(parent: ViewGroup): GridImagesHolder {
            // The view is inflated with attachToRoot false because the outer RecyclerView adds the
            // item view itself.
            return GridImagesHolder(LayoutInflater.from(parent.context).inflate(R.layout.grid_images_item, parent, false))
        }
    }
}
