/*
 * Gesture listener that reports horizontal flings, passing true for a rightward swipe and false
 * for a leftward one.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

class TabsSwipeDetector(private val onSwipe: (Boolean) -> Unit) : GestureDetector.SimpleOnGestureListener() {

    private val swipeThreshold = 100
    private val swipeVelocityThreshold = 100

    /**
     * Returning true from onDown lets the detector go on to deliver onFling.
     */
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (e1 == null) return false

        val diffX = e2.x - e1.x
        val diffY = e2.y - e1.y

        // For example, a move 150 px right and 40 px down at 300 px/s passes all three checks and
        // reports true.
        if (abs(diffX) > abs(diffY) &&
            abs(diffX) > swipeThreshold &&
            abs(velocityX) > swipeVelocityThreshold) {

            onSwipe(diffX > 0)
            return true
        }
        return false
    }
}
