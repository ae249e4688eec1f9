/*
 * Extension functions that replace a view's click listener with a throttled one. Each call creates
 * a fresh listener, so throttle state is never shared between views or between repeated calls.
 */
package com.apps.fatal.common_ui.view.helpers

import android.view.View

fun View.setThrottledOnClickListener(
    action: (() -> Unit)?
) {
    setOnClickListener(
        ThrottledOnClickListener(action = action)
    )
}

/**
 * Uses the 5000 ms LONG_DELAY instead of the 600 ms default.
 */
fun View.setLongThrottledOnClickListener(
    action: () -> Unit
) {
    setOnClickListener(
        ThrottledOnClickListener.longDelay(action = action)
    )
}

fun View.setThrottledOnClickListener(
    delay: Long,
    action: (() -> Unit)?
) {
    setOnClickListener(
        ThrottledOnClickListener(action = action, delay = delay)
    )
}
