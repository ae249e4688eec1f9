/*
 * Switches a text view between a one-line title that shrinks to fit and a title with no line
 * limit; because it is a Runnable, the switch can be queued to run later.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import androidx.core.widget.TextViewCompat

import com.google.android.material.textview.MaterialTextView

class RadioGroupTitleSizer(
    private val singleLineTitle: Boolean,
    private val view: MaterialTextView
) : Runnable {
    override fun run() {
        if (singleLineTitle) {
            view.maxLines = 1
            // Uniform auto-size scales the text down so it fits on the single line rather than
            // being cut off.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                view,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
            )
        } else {
            // With no line limit the text can wrap, so auto-size is turned off and the text keeps
            // its set size.
            view.maxLines = Integer.MAX_VALUE
            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                view,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
            )
        }
    }
}
