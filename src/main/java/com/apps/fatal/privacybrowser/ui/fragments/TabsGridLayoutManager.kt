/*
 * Grid layout manager for tabs with predictive item animations turned off; the caller supplies the
 * span count.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager

class TabsGridLayoutManager(spanCount: Int, activity: FragmentActivity) :
    GridLayoutManager(activity, spanCount) {

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

}
