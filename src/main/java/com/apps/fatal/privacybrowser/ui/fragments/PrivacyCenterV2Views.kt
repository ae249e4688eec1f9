/*
 * Supplies PrivacyCenterViews with the compact statistic widgets, those with a 2 suffix, from the
 * same home lazy view binding that V1 reads. No view is cached, and each getter asks
 * homeLazyView.requireBinding() anew.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import com.apps.fatal.privacybrowser.ui.fragments.TabFragment.HomeLazyView
import com.apps.fatal.privacybrowser.ui.fragments.TabFragment.PrivacyCenterViews

/**
 * Same slots as V1 but on the views with a 2 suffix (the compact variant): smaller units, with a
 * card background.
 */
internal class PrivacyCenterV2Views(private val homeLazyView: HomeLazyView) : PrivacyCenterViews(useSmallerUnits = true, needBackground = true) {
    override val container get() = requireBinding.statisticContainer2
    /**
     * Rebuilt on every read and listed trackers, size, time, to line up with the three value
     * views.
     */
    override val cardBgViews get() = listOf(requireBinding.statTrackersBg2, requireBinding.statSizeBg2, requireBinding.statTimeBg2)
    override val titleView: AppCompatTextView get() = requireBinding.statisticTitleView2
    override val trackersValueView: AppCompatTextView get() = requireBinding.statTrackersValueView2
    override val sizeValueView: AppCompatTextView get() = requireBinding.statSizeValueView2
    override val timeValueView: AppCompatTextView get() = requireBinding.statTimeValueView2
    override val moreBtn: AppCompatImageButton get() = requireBinding.statisticMoreBtn2
    /**
     * Inline, so every getter above resolves the binding at call time.
     */
    private val requireBinding inline get() = homeLazyView.requireBinding()
}
