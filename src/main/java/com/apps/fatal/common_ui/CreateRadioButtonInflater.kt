package com.apps.fatal.common_ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

import com.apps.fatal.common_ui.databinding.CustomRadioButtonBinding

/**
 * Inflates with no parent view, so the caller must attach the root.
 */
private object CreateRadioButtonInflater : (LayoutInflater) -> CustomRadioButtonBinding {
    override fun invoke(inflater: LayoutInflater) = CustomRadioButtonBinding.inflate(inflater)
}

/**
 * A radio button row showing [text], not yet attached to [parent]. Each button gets its own view
 * id, so a RadioGroup can tell the buttons apart; a tap checks it through [parent], as a RadioGroup
 * follows only the buttons that are its direct children.
 */
fun createRadioButton(context: Context, parent: ViewGroup, text: String): CustomRadioButtonBinding =
    CreateRadioButtonInflater(LayoutInflater.from(context)).apply {
        materialRadioButton.id = View.generateViewId()
        materialRadioButton.setOnClickListener { (parent as? RadioGroup)?.check(it.id) }
        materialRadioButton.text = text
    }
