package com.apps.fatal.common_ui.dialogs

import androidx.core.widget.TextViewCompat
import com.google.android.material.textview.MaterialTextView

/**
 * When run, either limits the title to one line with uniform auto-sizing, so a long title shrinks
 * to fit, or removes the line limit and turns auto-sizing off.
 */
internal class SingleLineTitleRunnable(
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
            view.maxLines = Int.MAX_VALUE
            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                view,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
            )
        }
    }
}
