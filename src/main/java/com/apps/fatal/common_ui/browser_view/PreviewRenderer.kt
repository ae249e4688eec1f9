/*
 * Draws a preview of some content onto a Canvas: Simple draws its view, Dummy draws nothing, and
 * fromView wraps any View in a private Simple.
 */
package com.apps.fatal.common_ui.browser_view

import android.graphics.Canvas
import android.view.View

/**
 * As a fun interface, it can be implemented by a lambda that takes a Canvas.
 */
fun interface PreviewRenderer {

    fun renderPreview(canvas: Canvas)

    abstract class Simple() : PreviewRenderer {
        abstract val view: View

        override fun renderPreview(canvas: Canvas) {
            view.draw(canvas)
        }
    }

    object Dummy : PreviewRenderer {
        override fun renderPreview(canvas: Canvas) {}
    }

    private class SimpleImpl(override val view: View) : Simple()

    companion object {
        fun fromView(view: View): PreviewRenderer = SimpleImpl(view)
    }
}
