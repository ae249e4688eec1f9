/*
 * When run, sets the title's layout mode: either a single line with uniform auto-sizing that
 * shrinks the text to fit, or unlimited lines with auto-sizing off. MultiParameterDialogSetup
 * posts it on the title view.
 */
package com.apps.fatal.common_ui.dialogs

import androidx.core.widget.TextViewCompat
import com.google.android.material.textview.MaterialTextView

internal class SingleLineTitleRunnable(
    private val singleLineTitle: Boolean, private val view: MaterialTextView
) : Runnable {
    override fun run() {
        if (singleLineTitle) {
            view.maxLines = 1
            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                view,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
            )
        } else {
            view.maxLines = Int.MAX_VALUE
            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                view,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
            )
        }
    }
}
