/*
 * Runnable that applies title sizing: one line with uniform autosizing when singleLineTitle is
 * true, otherwise unlimited lines with autosizing off, matching the block InputDialogSetup posts.
 */
package com.apps.fatal.common_ui.dialogs

import androidx.core.widget.TextViewCompat
import com.google.android.material.textview.MaterialTextView

class MultiParameterTitleRunnable(
    private val singleLineTitle: Boolean,
    private val view: MaterialTextView
): Runnable {
    override fun run() {
        if (singleLineTitle) {
            view.maxLines = 1
            TextViewCompat.setAutoSizeTextTypeWithDefaults(view, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        } else {
            view.maxLines = Int.MAX_VALUE
            TextViewCompat.setAutoSizeTextTypeWithDefaults(view, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
        }
    }

}
