/*
 * Item animator that calls onAnimationsFinished once each time a run of active animations
 * completes.
 */
package com.apps.fatal.common_ui.recycler

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class ListenableRecyclerItemAnimator(
    val onAnimationsFinished: () -> Unit,
) : DefaultItemAnimator() {

    private var waitForAnimationFinished = false

    override fun onAnimationFinished(viewHolder: RecyclerView.ViewHolder) {
        super.onAnimationFinished(viewHolder)
        // The flag ensures that only one finish listener is queued for each run of animations.
        if (!waitForAnimationFinished && isRunning) {
            waitForAnimationFinished = true
            isRunning {
                waitForAnimationFinished = false
                onAnimationsFinished()
            }
        }
    }
}
