/*
 * Places bookmark views left to right in one non-scrolling row. Each layout pass scraps the
 * attached views and measures the view at position 0. It uses that view's decorated size as the
 * slot for every item, works out how many slots fit, and picks a gap. It then adds and positions
 * that many views and recycles the rest. The manager keeps no state between passes, and swapping
 * the adapter removes all views.
 */
package com.apps.fatal.privacybrowser.ui.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.privacybrowser.R
import timber.log.Timber
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Lays bookmark items in a single horizontal line.
 *
 * Visible item count is derived from the available width, the width of the first item and the
 * minimum spacing. When every item that fits is shown, the leftover width is spread between them;
 * otherwise the default spacing is used.
 */
class HomeBookmarksLayoutManager(
    private val context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int,
    defStyleRes: Int
) : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Every pass starts from scratch: attached views go to the scrap, so positions from 0
        // onward come back from the recycler below.
        detachAndScrapAttachedViews(recycler)

        if (itemCount == 0) {
            return
        }

        // Position 0 is measured first because its decorated width becomes the slot width for all
        // items.
        val measuredView: View = recycler.getViewForPosition(0)
        measureChildWithMargins(measuredView, 0, 0)

        val minItemWidth = getDecoratedMeasuredWidth(measuredView)
        val availableWidth = width - paddingLeft - paddingRight

        val resources = context.resources
        val defaultItemSpacing = resources
            .getDimension(R.dimen.home_bookmarks_item_default_spacing)
            .roundToInt()
        val itemSpacing = resources
            .getDimension(R.dimen.home_bookmarks_item_min_spacing)
            .roundToInt()

        Timber.d("availableWidth: $availableWidth, paddingLeft: $paddingLeft, paddingRight: $paddingRight")
        val itemQuantity = state.itemCount
        // Adding one spacing to the width accounts for n items having only n-1 gaps: with 1000 px,
        // 200 px items and 40 px spacing, (1000+40)/(200+40) = 4 items fit.
        val widthWithSpacing = availableWidth + itemSpacing
        val itemWidthWithSpacing = minItemWidth + itemSpacing
        val estimatedVisibleCount = widthWithSpacing / itemWidthWithSpacing
        // At least one item is laid out even when none fits, and never more than the adapter
        // holds.
        val visibleCount = MathUtils.clamp(estimatedVisibleCount, 1, itemQuantity)

        Timber.d("displayedCount: $visibleCount, maxPossibleCount: $estimatedVisibleCount, itemWidth: $minItemWidth, minGap: $itemSpacing, availableWidth + minGap=$widthWithSpacing, (itemWidth + minGap)=$itemWidthWithSpacing")
        var currentLeft = paddingLeft
        // A single item has no gap to stretch, so it keeps the default spacing.
        val finalItemSpacing = if (visibleCount < estimatedVisibleCount || visibleCount == 1) {
            defaultItemSpacing
        } else {
            // Reached only when exactly the fitting count is shown and it is at least two; for
            // example four 200 px items in 1000 px get gaps of (1000-800)/3 = 66 px, never below
            // the minimum spacing.
            max(itemSpacing, (availableWidth - visibleCount * minItemWidth) / (visibleCount - 1))
        }

        Timber.d("minGap: $itemSpacing, defaultGap: $defaultItemSpacing, spaceBetweenItems: $finalItemSpacing")
        for (position in 0 until visibleCount) {
            val child = recycler.getViewForPosition(position)
            addView(child)
            measureChildWithMargins(child, 0, 0)

            // Every slot uses the first item's width and height, not the child's own, so items of
            // differing size still sit on an even grid.
            val right = currentLeft + minItemWidth
            val bottom = paddingTop + getDecoratedMeasuredHeight(measuredView)
            layoutDecoratedWithMargins(child, currentLeft, paddingTop, right, bottom)

            currentLeft = right + finalItemSpacing
        }

        // Items past the visible count are fetched from the recycler and handed straight back to
        // the pool without being attached.
        for (position in visibleCount until itemQuantity) {
            val offscreenView = recycler.getViewForPosition(position)
            recycler.recycleView(offscreenView)
        }
    }

    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        super.onAdapterChanged(oldAdapter, newAdapter)
        // Views bound by the old adapter are dropped so the next layout pass builds only from the
        // new one.
        removeAllViews()
    }

    override fun canScrollHorizontally(): Boolean = false
    override fun canScrollVertically(): Boolean = false

    /**
     * Auto-measure lets the RecyclerView size itself from the laid-out children when its
     * dimensions are wrap_content.
     */
    override fun isAutoMeasureEnabled(): Boolean = true
}
