/*
 * Applies the title's line mode: one line with uniform auto-sizing that shrinks the text to fit,
 * or unlimited lines with auto-sizing off. The dialog setup posts it rather than running it
 * inline.
 */
package com.apps.fatal.common_ui.dialogs

import androidx.core.widget.TextViewCompat
import com.google.android.material.textview.MaterialTextView

class DoubleInputTitleRunnable(
    private val singleLineTitle: Boolean,
    private val view: MaterialTextView
): Runnable {
    override fun run() {
        if (singleLineTitle) {
            view.maxLines = 1
            TextViewCompat.setAutoSizeTextTypeWithDefaults(view, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        } else {
            view.maxLines = Integer.MAX_VALUE
            TextViewCompat.setAutoSizeTextTypeWithDefaults(view, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
        }
    }
}
