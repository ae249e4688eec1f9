/*
 * Applies a title layout to the given text view when run: either one line with uniform
 * auto-sizing, or unlimited lines with auto-sizing turned off.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.google.android.material.textview.MaterialTextView

class TitleSizeRunnable(
    private val singleLineTitle: Boolean,
    private val view: MaterialTextView
) : Runnable {
    override fun run() {
        if (singleLineTitle) {
            view.maxLines = 1
            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                view,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
            )
        } else {
            // Auto-sizing is switched off in the multi-line branch, so the text keeps its set size
            // instead of shrinking to fit.
            view.maxLines = Int.MAX_VALUE
            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                view,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
            )
        }
    }
}
