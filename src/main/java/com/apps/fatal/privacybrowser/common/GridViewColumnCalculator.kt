/*
 * Fits fixed-width grid columns to the screen width and centres them with equal side padding.
 */
package com.apps.fatal.privacybrowser.common

import android.content.Context
import kotlin.math.min

object GridViewColumnCalculator {

    fun calculateNumberOfColumns(context: Context, columnWidthDp: Int, maxColumns: Int): Int {
        val screenWidthDp = context.resources.displayMetrics.widthPixels.toDp()
        val noOfColumns = screenWidthDp / columnWidthDp
        // Integer division floors; for example 360 wide with 100-wide columns and max 5 gives 3.
        // Narrow screens still get 1.
        return min(maxColumns, noOfColumns).coerceAtLeast(1)
    }

    fun calculateSidePadding(context: Context, columnWidthDp: Int, numOfColumns: Int): Int {
        val screenWidth = context.resources.displayMetrics.widthPixels.toDp()
        // With 3 columns of 100 on 360, 60 remains, so each side gets 30 converted by toPx.
        val remainingPadding = screenWidth - columnWidthDp * numOfColumns
        return when {
            remainingPadding <= 0 -> 0
            else -> (remainingPadding / 2).toPx()
        }
    }
}
