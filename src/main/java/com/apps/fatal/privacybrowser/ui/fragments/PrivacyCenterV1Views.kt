/*
 * Supplies the base PrivacyCenterViews with the full-size statistic widgets from the home lazy
 * view's binding. Nothing is stored: every property getter calls requireBinding() again, so the
 * views come from whatever binding is current.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import com.apps.fatal.privacybrowser.ui.fragments.TabFragment.HomeLazyView
import com.apps.fatal.privacybrowser.ui.fragments.TabFragment.PrivacyCenterViews

/**
 * Points the shared privacy-center slots at the first statistic views: full-size units, no card
 * background.
 */
internal class PrivacyCenterV1Views(private val homeLazyView: HomeLazyView) : PrivacyCenterViews(useSmallerUnits = false, needBackground = false) {
    override val container get() = requireBinding.statisticContainer
    /**
     * A new list is built on each read, ordered trackers, size, time, the same order as the value
     * views below.
     */
    override val cardBgViews get() = listOf(requireBinding.statTrackersBg, requireBinding.statSizeBg, requireBinding.statTimeBg)
    override val titleView: AppCompatTextView get() = requireBinding.statisticTitleView
    override val trackersValueView: AppCompatTextView get() = requireBinding.statTrackersValueView
    override val sizeValueView: AppCompatTextView get() = requireBinding.statSizeValueView
    override val timeValueView: AppCompatTextView get() = requireBinding.statTimeValueView
    override val moreBtn: AppCompatImageButton get() = requireBinding.statisticMoreBtn
    /**
     * Inline getter, so each use above expands to a direct homeLazyView.requireBinding() call.
     */
    private val requireBinding inline get() = homeLazyView.requireBinding()
}
