package com.apps.fatal.common_ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

import com.apps.fatal.common_ui.databinding.SubtitleRadioButtonBinding

/**
 * Inflates with no parent view, so the caller must attach the root.
 */
private object CreateSubtitleRadioButtonInflater : (LayoutInflater) -> SubtitleRadioButtonBinding {
    override fun invoke(inflater: LayoutInflater) = SubtitleRadioButtonBinding.inflate(inflater)
}

/**
 * A radio button row with [title] and [subtitle], not yet attached to [parent]. Each button gets
 * its own view id, so a RadioGroup can tell the buttons apart; a tap checks it through [parent], as
 * a RadioGroup follows only the buttons that are its direct children.
 */
fun createSubtitleRadioButton(
    context: Context,
    parent: ViewGroup,
    title: String,
    subtitle: String
): SubtitleRadioButtonBinding =
    CreateSubtitleRadioButtonInflater(LayoutInflater.from(context)).apply {
        materialRadioButton.id = View.generateViewId()
        materialRadioButton.setOnClickListener { (parent as? RadioGroup)?.check(it.id) }
        materialRadioButton.text = title
        subtitleView.text = subtitle
    }
