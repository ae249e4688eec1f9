/*
 * Shows a small floating overlay window centred on the screen, using the layout
 * logcat_floating_view, with a close button that removes it again. The constructor sizes and
 * places the window, then wires the close button, so open() can be called at once; open() and
 * close() add and remove the same root view with the same parameters, and either may be called any
 * number of times.
 */
package com.apps.fatal.privacybrowser.common

import android.content.Context
import android.graphics.PixelFormat
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.apps.fatal.privacybrowser.R

class LogCatFloatingView(private val context: Context) {

    /**
     * Used for reading the display size and for adding and removing the overlay view.
     */
    private val windowManager =
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val layoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Inflated once with no parent, so the same view object is added and removed on every
     * open/close cycle.
     */
    private val rootView: View = layoutInflater.inflate(R.layout.logcat_floating_view, null)
    /**
     * Size and position start at zero and are filled in by initWindowParams; the overlay type
     * needs overlay permission, and the flags leave touches outside the window and key focus with
     * the app underneath.
     */
    private val windowParams =
        WindowManager.LayoutParams(
            0, 0, 0, 0, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        )

    init {
        initWindowParams()
        initWindow()
    }

    private fun getCurrentDisplayMetrics(): DisplayMetrics {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics
    }

    /**
     * Turns a dp size into pixels and centres the window, e.g. 300x80 dp at density 2.0 on a
     * 1080x1920 screen gives 600x160 px at x=240, y=880.
     */
    private fun calculateSizeAndPosition(
        params: WindowManager.LayoutParams,
        widthInDp: Int,
        heightInDp: Int
    ) {
        val displayMetrics = getCurrentDisplayMetrics()
        // Top-left gravity makes x and y absolute offsets from the screen corner, which the
        // centring below relies on.
        params.gravity = Gravity.TOP or Gravity.LEFT
        params.width = (widthInDp * displayMetrics.density).toInt()
        params.height = (heightInDp * displayMetrics.density).toInt()
        params.x = (displayMetrics.widthPixels - params.width) / 2
        params.y = (displayMetrics.heightPixels - params.height) / 2
    }

    private fun initWindowParams() {
        calculateSizeAndPosition(windowParams, 300, 80)
    }

    private fun initWindow() {
        val close = rootView.findViewById<View>(R.id.window_close)
        close.setOnClickListener { close() }
    }

    /**
     * Adding a view that is already shown throws; the exception is swallowed, so a second open()
     * has no effect.
     */
    fun open() {
        try {
            windowManager.addView(rootView, windowParams)
        } catch (_: Exception) {
        }
    }

    /**
     * Removing a view that is not attached throws; the exception is swallowed, so close() before
     * open() or twice in a row does nothing.
     */
    fun close() {
        try {
            windowManager.removeView(rootView)
        } catch (_: Exception) {
        }
    }
}
