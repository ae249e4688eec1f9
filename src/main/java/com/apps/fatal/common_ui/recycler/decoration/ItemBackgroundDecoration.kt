/*
 * Paints each visible child's background in onDraw, beneath the children, and spaces the items
 * apart through getItemOffsets.
 */
package com.apps.fatal.common_ui.recycler.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a filled rounded background behind every item and leaves [gap] pixels between items.
 */
class ItemBackgroundDecoration(
    backgroundColor: Int,
    private val cornerRadius: Int,
    private val gap: Int,
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = backgroundColor
        style = Paint.Style.FILL
    }
    /**
     * Reused for every child, so drawing allocates nothing.
     */
    private val rect = RectF()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // NO_POSITION (-1), which a view being removed can report, also gets no gap, just like
        // position 0.
        val position = parent.getChildAdapterPosition(view)
        // No gap before the first item.
        outRect.set(0, if (position > 0) gap else 0, 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Adding the translation keeps the background under a child that is being animated or
            // dragged. The gaps stay unpainted because only the child bounds are filled.
            rect.set(
                child.left + child.translationX,
                child.top + child.translationY,
                child.right + child.translationX,
                child.bottom + child.translationY
            )
            val radius = cornerRadius.toFloat()
            c.drawRoundRect(rect, radius, radius, paint)
        }
    }
}
