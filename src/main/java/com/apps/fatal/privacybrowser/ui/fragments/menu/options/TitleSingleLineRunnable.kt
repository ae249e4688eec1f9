/*
 * Applies the title's line mode: a single-line title gets one line and uniform auto-sizing, so
 * long text shrinks to fit; otherwise lines are unlimited and auto-sizing is off.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import androidx.core.widget.TextViewCompat
import com.google.android.material.textview.MaterialTextView

internal class TitleSingleLineRunnable(
    private val singleLine: Boolean,
    private val textView: MaterialTextView,
) : Runnable {
    override fun run() {
        if (singleLine) {
            textView.maxLines = 1

            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
            )
        } else {
            // Setting both values here undoes an earlier single-line setup on the same view.
            textView.maxLines = Int.MAX_VALUE

            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
            )
        }
    }
}
