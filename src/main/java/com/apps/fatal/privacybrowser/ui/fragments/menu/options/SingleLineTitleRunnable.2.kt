/*
 * Applies a title's line mode. Single-line titles get one line with uniform auto-sizing, so long
 * text shrinks to fit. Other titles get unlimited lines, and auto-sizing is turned off.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import androidx.core.widget.TextViewCompat
import com.google.android.material.textview.MaterialTextView

class SingleLineTitleRunnable(
    private val singleLineTitle: Boolean,
    private val textView: MaterialTextView
): Runnable {
    override fun run() {
        if (singleLineTitle) {
            textView.maxLines = 1
            TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        } else {
            textView.maxLines = Int.MAX_VALUE
            TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
        }
    }
}
