/*
 * Replaces the spanned text with its own drawing: a background the width of the measured text,
 * with the text drawn on top at the baseline.
 */
package com.apps.fatal.common_ui.view.text.style

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import androidx.annotation.ColorInt

/**
 * Draws the spanned text on a rounded rectangle of [color], as tall as the line.
 */
class RoundedBackgroundSpan(
    @ColorInt private val color: Int,
    private val cornerRadius: Float,
) : ReplacementSpan() {

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // Filling fm with the paint's metrics keeps the line height the same as for text without
        // the span.
        fm?.let { paint.getFontMetricsInt(it) }
        // The width is truncated to Int, so 42.7 pixels becomes 42 and the rectangle can be wider
        // than the reserved space by under a pixel.
        return paint.measureText(text ?: "", start, end).toInt()
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // The shared paint is set to the background color for the rectangle and then restored, so
        // the text and any later spans draw in the original color.
        val textColor = paint.color
        val rect = RectF(x, top.toFloat(), x + paint.measureText(text ?: "", start, end), bottom.toFloat())
        paint.color = color
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        paint.color = textColor
        canvas.drawText(text ?: "", start, end, x, y.toFloat(), paint)
    }
}
