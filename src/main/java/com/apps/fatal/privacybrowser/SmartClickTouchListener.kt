/*
 * Touch listener that turns a press into either a long click or an opened search input. On down, a
 * coroutine waits longPressTimeout and then, if the view is still pressed, gives haptic feedback
 * and calls onLongClick. On up or cancel, pending waits are cancelled, and an up that comes sooner
 * than the timeout schedules the search input.
 */
package com.apps.fatal.privacybrowser

import android.view.MotionEvent
import android.view.View

import com.apps.fatal.common_ui.haptic
import com.apps.fatal.privacybrowser.common.Nav

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private class SmartClickTouchListener(
    private val onLongClick: ((view: View) -> Boolean)?,
    private val longClickScope: CoroutineScope,
    private val longPressTimeout: Long,
    private val clickView: View,
    private val activity: MainActivity,
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> if (onLongClick != null) longClickScope.launch {
                delay(longPressTimeout)
                if (v.isPressed) {
                    clickView.haptic()
                    onLongClick.invoke(v)
                }
            }
            // cancelChildren stops every child of longClickScope, not only the wait started by
            // this press.
            MotionEvent.ACTION_CANCEL -> longClickScope.coroutineContext.cancelChildren()
            MotionEvent.ACTION_UP -> {
                // A release before the long-press timeout counts as a plain click
                val delta = event.eventTime - event.downTime
                // With a 500 ms timeout, a 200 ms press opens search, while a 600 ms press does
                // not.
                if (delta < longPressTimeout) {
                    clickView.postDelayed({
                        Nav.MainTab.openSearchInput(activity)
                    }, 10)
                }
                longClickScope.coroutineContext.cancelChildren()
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false
    }
}
