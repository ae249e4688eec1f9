/*
 * A RecyclerView with a top-only fading edge, a typed adapter getter and optional drag-to-reorder.
 * After attachSimpleItemTouchHelper stores a SimpleItemTouchCallback, the shared ItemTouchHelper
 * callback maps positions to entries in the adapter's cachedData. It asks that callback whether
 * the entries may move before it swaps them in the adapter and reports the move. Drags begin only
 * through startDrag, which checks the same movability rule.
 */
package com.apps.fatal.common_ui.recycler

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.common_domain.dimenPixelSize
import com.apps.fatal.common_ui.R

open class CommonRecyclerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(
    context,
    attributeSet,
    defStyleAttr,
) {
    private var itemTouchHelper: ItemTouchHelper? = null
    private var touchCallback: SimpleItemTouchCallback? = null

    init {
        isScrollbarFadingEnabled = true
        isVerticalFadingEdgeEnabled = true
        setFadingEdgeLength(dimenPixelSize(R.dimen.fading_edge_length))
    }

    /**
     * Only the top edge fades, because the bottom strength is always zero.
     */
    override fun getBottomFadingEdgeStrength(): Float {
        return 0f
    }

    /**
     * Throws if no adapter is set or the adapter is not a CommonRecyclerAdapter.
     */
    override fun getAdapter(): CommonRecyclerAdapter<out Entry<*>> {
        @Suppress("UNCHECKED_CAST")
        return super.getAdapter() as CommonRecyclerAdapter<out Entry<*>>
    }

    /**
     * Dragging is allowed in all four directions, and the swipe directions are zero.
     */
    private val simpleCallback = object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END,
        0
    ) {
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: ViewHolder,
            target: ViewHolder,
        ): Boolean {
            touchCallback?.let { inner ->
                val from = viewHolder.bindingAdapterPosition
                val to = target.bindingAdapterPosition
                val entryFrom = adapter.cachedData.getOrNull(from)
                val entryTo = adapter.cachedData.getOrNull(to)
                // getOrNull gives null for NO_POSITION (-1) or a stale index, so such moves are
                // ignored.
                if (entryFrom != null && entryTo != null && inner.areMovable(entryFrom, entryTo)) {
                    adapter.swap(from, to)
                    inner.onMove(
                        from = from,
                        to = to,
                        entryFrom = entryFrom,
                        entryTo = entryTo
                    )
                }
            }
            // Returning false keeps ItemTouchHelper from calling onMoved, since the swap is
            // already done above.
            return false
        }

        override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
            touchCallback?.let { inner ->
                val position = viewHolder.bindingAdapterPosition
                val entry = adapter.cachedData.getOrNull(position)
                if (entry != null && inner.areMovable(entry)) {
                    inner.onSwiped(entry, direction)
                }
            }
        }

        // Dragging is started manually through startDrag()
        override fun isLongPressDragEnabled() = false
    }

    fun attachSimpleItemTouchHelper(callback: SimpleItemTouchCallback) {
        touchCallback = callback
        // Each call builds a new helper, and touchCallback is read when an event fires, so the
        // latest callback is used.
        itemTouchHelper = ItemTouchHelper(simpleCallback)
        itemTouchHelper?.attachToRecyclerView(this)
    }

    fun detachSimpleItemTouchHelper() {
        itemTouchHelper?.attachToRecyclerView(null)
    }

    fun startDrag(viewHolder: ViewHolder) {
        // A local generic extension gives cachedData a concrete entry type inside the
        // star-projected adapter.
        fun <T : Entry<*>> CommonRecyclerAdapter<T>.run() {
            cachedData.getOrNull(viewHolder.bindingAdapterPosition)?.let { entry ->
                if (touchCallback?.areMovable(entry) == true) {
                    itemTouchHelper?.startDrag(viewHolder)
                }
            }
        }
        getAdapter().run()
    }

    fun clearAdapterWithReset() {
        val ad = getAdapter()
        // The adapter is detached first and reattached only after its data is cleared.
        super.setAdapter(null)
        if (ad.useDiffUtil) {
            ad.submitList(emptyList())
            setAdapter(ad)
        } else {
            ad.submitClear { setAdapter(ad) }
        }
    }
}
