/*
 * Paging list that advances one item every two seconds, with pages snapped by PagerSnapHelper.
 * Each scheduled message calls scrollNext, which smooth-scrolls to the item after the last visible
 * one and, unless told otherwise, schedules the next message. Pressing a finger on the list
 * cancels pending messages, and lifting it reschedules them unless autoScrollPause is set. An
 * optional listener receives snap target positions reduced modulo the adapter's data size, and a
 * position equal to the last one reported is skipped.
 */
package com.apps.fatal.common_ui.recycler

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

private const val MILLISECONDS_PER_INCH = 30f

class AutoScrollableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    CommonRecyclerView(context, attrs, defStyleAttr) {

    /**
     * Last position given to the listener; a new position is reported only when it differs from
     * this one.
     */
    private var lastPos: Int? = null
    private var positionListener: PositionListener? = null
    /**
     * Set by scrollNext; while true, lifting a finger does not restart auto scrolling.
     */
    var autoScrollPause: Boolean = false
    private val snapHelper = PagerSnapHelper().apply {
        attachToRecyclerView(this@AutoScrollableRecyclerView)
    }
    /**
     * Created on first use and bound to the looper of the thread that first reads it.
     */
    private val scrollHandler: ScrollHandler by lazy { ScrollHandler(this) }
    private val delayMillis: Long = 2000L

    /**
     * Wraps to the start: with 5 items and item 4 last visible, (4 + 1) % 5 = 0.
     */
    fun nextPos() =
        ((this.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 1) % this.adapter.itemCount

    fun setOnPositionChangedListener(listener: PositionListener?) {
        positionListener = listener
        val scrollListener = listener?.let {
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Targets of NO_POSITION, or any target while data is empty, are dropped; with
                    // 5 items, a target of 12 is reported as 2.
                    snapHelper.findTargetSnapPosition(recyclerView.layoutManager, dx, dy)
                        .takeIf { it != RecyclerView.NO_POSITION && adapter.data.size > 0 }
                        ?.rem(adapter.data.size)
                        ?.run { takeIf { lastPos == null || lastPos != this } }?.let {
                            lastPos = it
                            positionListener?.onChange(it)
                        }
                }
            }
        }
        // When the listener is null, this passes null and so removes the scroll listener set here
        // earlier.
        setOnScrollListener(scrollListener)
    }

    private fun createScroller(position: Int): LinearSmoothScroller {
        return object : LinearSmoothScroller(context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                // Position 0 keeps the default speed; otherwise the speed is 30 ms per inch over
                // densityDpi, so at 420 dpi it is about 0.071 ms per pixel.
                return if (position == 0) super.calculateSpeedPerPixel(displayMetrics)
                else MILLISECONDS_PER_INCH / (displayMetrics?.densityDpi ?: 1)
            }

            /**
             * Ends the scroll with the target's end edge aligned to the end of the list.
             */
            override fun getHorizontalSnapPreference() = SNAP_TO_END
        }.also {
            it.targetPosition = position
        }
    }

    override fun dispatchTouchEvent(e: MotionEvent?): Boolean {
        when (e?.action) {
            MotionEvent.ACTION_DOWN -> pauseAutoScroll()
            MotionEvent.ACTION_UP -> if (!autoScrollPause) resumeAutoScroll()
        }
        // Asks the ancestors not to intercept this gesture, so an enclosing scrolling container
        // does not take the swipes.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(e)
    }

    private fun pauseAutoScroll() {
        scrollHandler.removeMessages(WHAT_SCROLL)
    }

    fun resumeAutoScroll() {
        // Removing any pending message first leaves only one scheduled scroll.
        pauseAutoScroll()
        scrollHandler.sendEmptyMessageDelayed(WHAT_SCROLL, delayMillis)
    }

    fun scrollNext(withoutAutoScrollResuming: Boolean = false) {
        // Passing true ends the cycle: no message is scheduled and a later finger lift does not
        // restart it.
        autoScrollPause = withoutAutoScrollResuming
        (this.layoutManager as? LinearLayoutManager)?.apply {
            startSmoothScroll(createScroller((findLastVisibleItemPosition() + 1)))
        }
        if (!withoutAutoScrollResuming) scrollHandler.sendEmptyMessageDelayed(WHAT_SCROLL, delayMillis)
    }

    private class ScrollHandler(autoScrollableRecyclerView: AutoScrollableRecyclerView) :
        Handler() {
        /**
         * Held weakly so pending messages do not keep the view alive; once it is collected,
         * messages do nothing.
         */
        private val recyclerView: WeakReference<AutoScrollableRecyclerView> =
            WeakReference(autoScrollableRecyclerView)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            recyclerView.get()?.scrollNext()
        }
    }

    fun interface PositionListener {
        fun onChange(position: Int)
    }

    companion object {
        const val WHAT_SCROLL = 1
    }
}
