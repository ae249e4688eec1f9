/*
 * Dims the whole view and punches a circular see-through hole at a point set by callers,
 * optionally ringed with a stroke. setHighlightedArea stores the center and radius, and reset
 * clears both. Each call triggers a redraw, and onDraw cuts the hole only while both values are
 * present.
 */
package com.apps.fatal.privacybrowser.ui.tutorial

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import com.apps.fatal.common_domain.color
import com.apps.fatal.common_domain.dimen

/**
 * A transparent-hole overlay used by tutorial walkthrough.
 * The hole highlights one UI area, while the rest of the screen stays dimmed.
 */
class TutorialOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var holeCenter: PointF? = null
    private var holeRadius: Float? = null

    private val overlayPaint by lazy {
        Paint().apply {
            color = color(com.apps.fatal.common_ui.R.color.tutorial_overlay_background)
            style = Paint.Style.FILL
        }
    }

    private val clearPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private val strokePaint by lazy {
        Paint().apply {
            // Since both properties are lazy, reading strokeColor here initialises it first if
            // needed.
            color = strokeColor
            style = Paint.Style.STROKE
            strokeWidth =
                dimen(com.apps.fatal.common_ui.R.dimen.tutorial_overlay_highlight_stroke_width)
            isAntiAlias = true
        }
    }

    private val strokeColor by lazy {
        color(com.apps.fatal.common_ui.R.color.tutorial_overlay_highlight_stroke)
    }

    // The stroke is drawn only when its color is not fully transparent.
    private fun shouldDrawStroke(): Boolean {
        // Masking with 0xFF000000 keeps just the alpha byte of the ARGB color int.
        return (strokeColor and 0xFF000000.toInt()) != 0
    }

    fun setHighlightedArea(point: PointF, radius: Float) {
        holeCenter = point
        holeRadius = radius
        invalidate()
    }

    fun reset() {
        holeCenter = null
        holeRadius = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The offscreen layer makes CLEAR erase only the dim fill just drawn, so content beneath
        // this view shows through the hole once restoreToCount composites the layer.
        val layerId = canvas.saveLayer(null, null)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), overlayPaint)
        // Local copies let the null checks smart-cast the mutable properties.
        val center = holeCenter
        val radius = holeRadius
        if (center != null && radius != null) {
            canvas.drawCircle(center.x, center.y, radius, clearPaint)
            if (shouldDrawStroke()) {
                // The ring is drawn after clearing so it sits on the hole's edge instead of being
                // erased.
                canvas.drawCircle(center.x, center.y, radius, strokePaint)
            }
        }
        canvas.restoreToCount(layerId)
    }
}
