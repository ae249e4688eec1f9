/*
 * Maps a touch point to selection details: the child view under the event, then its holder if it
 * is a BaseViewHolder, then that holder's item details. The result is null when there is no such
 * holder.
 */
package com.apps.fatal.common_ui.recycler

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

class ConcatAdapterDetailsLookup(
    private val recyclerView: RecyclerView
) : ItemDetailsLookup<String>() {

    override fun getItemDetails(
        event: MotionEvent
    ): ItemDetails<String>? {
        val view = recyclerView.findChildViewUnder(event.x, event.y)
        val holder = view?.let {
            recyclerView.getChildViewHolder(it) as? BaseViewHolder
        }
        return holder?.getItemDetails(true)
    }
}
