/*
 * Wraps a click action so that clicks arriving within delay milliseconds of the last accepted
 * click are dropped. Timing uses elapsedRealtime, which counts time since boot and is unaffected
 * by wall-clock changes.
 */
package com.apps.fatal.common_ui.view.helpers

import android.os.SystemClock
import android.view.View

class ThrottledOnClickListener(
    private val action: (() -> Unit)?,
    private val delay: Long = DEFAULT_DELAY
) : View.OnClickListener {

    /**
     * Starting at 0, the first click passes whenever the device has been up longer than delay.
     */
    private var lastClickTime = 0L

    companion object {
        const val DEFAULT_DELAY = 600L
        const val LONG_DELAY = 5000L

        fun longDelay(
            action: (() -> Unit)?
        ): ThrottledOnClickListener {
            return ThrottledOnClickListener(action = action, delay = LONG_DELAY)
        }
    }

    override fun onClick(view: View) {
        // With delay 600 and an accepted click at 10000, a click at 10500 is dropped (500 < 600),
        // while one at 10600 is accepted. Dropped clicks do not move the timestamp.
        if (SystemClock.elapsedRealtime() - lastClickTime < delay) {
            return
        }
        // The timestamp is updated even when action is null.
        lastClickTime = SystemClock.elapsedRealtime()
        action?.invoke()
    }
}
