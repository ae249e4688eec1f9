/*
 * Maps a touch point to the list row under it and returns that row's selection details from its
 * BaseViewHolder; returns null when no row is under the point. Every holder must be a
 * BaseViewHolder, otherwise the cast throws.
 */
package com.apps.fatal.privacybrowser.common

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.common_ui.recycler.BaseViewHolder

class MyItemDetailsLookup(private val recyclerView: RecyclerView) : ItemDetailsLookup<String>() {

    override fun getItemDetails(event: MotionEvent): ItemDetails<String>? {
        val view = recyclerView.findChildViewUnder(event.x, event.y)
        if (view != null) {
            val viewHolder = recyclerView.getChildViewHolder(view) as BaseViewHolder
            return viewHolder.getItemDetails()
        }
        return null
    }
}
