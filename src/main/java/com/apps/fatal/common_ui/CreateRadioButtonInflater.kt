package com.apps.fatal.common_ui

import android.view.LayoutInflater

import com.apps.fatal.common_ui.databinding.CustomRadioButtonBinding

/**
 * Inflates with no parent view, so the caller must attach the root.
 */
private object CreateRadioButtonInflater : (LayoutInflater) -> CustomRadioButtonBinding {
    override fun invoke(inflater: LayoutInflater) = CustomRadioButtonBinding.inflate(inflater)
}
