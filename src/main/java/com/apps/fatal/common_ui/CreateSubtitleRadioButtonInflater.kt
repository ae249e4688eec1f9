package com.apps.fatal.common_ui

import android.view.LayoutInflater

import com.apps.fatal.common_ui.databinding.SubtitleRadioButtonBinding

/**
 * Inflates with no parent view, so the caller must attach the root.
 */
private object CreateSubtitleRadioButtonInflater : (LayoutInflater) -> SubtitleRadioButtonBinding {
    override fun invoke(inflater: LayoutInflater) = SubtitleRadioButtonBinding.inflate(inflater)
}
