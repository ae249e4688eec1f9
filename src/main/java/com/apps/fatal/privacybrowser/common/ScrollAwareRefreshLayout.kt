/*
 * Lets the owner replace the refresh layout's scroll-up check with a callback, falling back to the
 * stock check whenever none is set.
 */
package com.apps.fatal.privacybrowser.common

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A SwipeRefreshLayout whose direct child (a plain container) cannot report the scroll position
 * of the page inside it. The owner tells it through a callback whether that page can still scroll
 * up, so a pull refreshes only when the page is at its top.
 */
class ScrollAwareRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SwipeRefreshLayout(context, attrs) {

    private var canChildScrollUpCallback: (() -> Boolean)? = null

    fun setCanChildScrollUpCallback(callback: () -> Boolean) {
        canChildScrollUpCallback = callback
    }

    /**
     * Drops the reference to the owner's lambda, restoring the parent's check.
     */
    fun removeCanChildScrollUpCallback() {
        canChildScrollUpCallback = null
    }

    /**
     * SwipeRefreshLayout asks this before a pull; true means the content scrolls instead and no
     * refresh starts. Without a callback the parent's own check on the child applies.
     */
    override fun canChildScrollUp(): Boolean =
        canChildScrollUpCallback?.invoke() ?: super.canChildScrollUp()
}
