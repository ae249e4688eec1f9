/*
 * Runnable that styles a dialog title: a single-line title is capped at one line with uniform
 * auto-sizing so long text shrinks to fit, otherwise lines are unlimited and auto-sizing is off.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import androidx.core.widget.TextViewCompat

import com.google.android.material.textview.MaterialTextView

class SelectOption12TitleStyle(
    private val singleLineTitle: Boolean,
    private val titleView: MaterialTextView
) : Runnable {
    override fun run() {
        if (singleLineTitle) {
            titleView.maxLines = 1
            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                titleView,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
            )
        } else {
            titleView.maxLines = Integer.MAX_VALUE
            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                titleView,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
            )
        }
    }
}
