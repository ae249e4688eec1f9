/*
 * Helpers that attach shared styling to a RecyclerView: thin menu dividers, or filled rounded
 * backgrounds with gaps between items. The apply functions add a decoration built by Factory from
 * the recycler's own context. Factory can also be used directly to build a decoration, for example
 * with a horizontal orientation.
 */
package com.apps.fatal.privacybrowser.ui.helpers

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.common_domain.dimenPixelSize
import com.apps.fatal.common_ui.recycler.decoration.ItemBackgroundDecoration
import com.apps.fatal.privacybrowser.R
import com.google.android.material.divider.MaterialDividerItemDecoration

object RecyclerDecoration {

    fun applyMenuItemDecoration(recycler: RecyclerView) {
        recycler.addItemDecoration(Factory.menuItemDecoration(recycler.context))
    }

    fun applyItemFilledBackgroundDecoration(recycler: RecyclerView) {
        recycler.addItemDecoration(Factory.itemFilledBackgroundDecoration(recycler.context))
    }

    object Factory {
        /**
         * Vertical by default; the divider thickness and colour come from resources, and the last
         * item gets no divider below it.
         */
        fun menuItemDecoration(context: Context, orientation: Int = RecyclerView.VERTICAL) =
            MaterialDividerItemDecoration(context, orientation).apply {
                dividerThickness = dimenPixelSize(R.dimen.menu_item_divider_thickness)
                dividerColor = context.getColor(R.color.menu_item_divider)
                isLastItemDecorated = false
            }

        /**
         * Colour, corner radius and gap all come from common_ui resources.
         */
        fun itemFilledBackgroundDecoration(context: Context) =
            ItemBackgroundDecoration(
                backgroundColor = context.getColor(
                    com.apps.fatal.common_ui.R.color.list_item_filled_background
                ),
                cornerRadius = dimenPixelSize(com.apps.fatal.common_ui.R.dimen.list_item_filled_corner_radius),
                gap = dimenPixelSize(com.apps.fatal.common_ui.R.dimen.list_item_filled_gap)
            )
    }
}
