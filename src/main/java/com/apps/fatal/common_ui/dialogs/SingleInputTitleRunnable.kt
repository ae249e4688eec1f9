/*
 * Switches a title view's line mode: true gives one line whose text auto-sizes uniformly to fit,
 * and false gives unlimited lines at a fixed text size with auto-sizing turned off.
 */
package com.apps.fatal.common_ui.dialogs

import androidx.core.widget.TextViewCompat
import com.google.android.material.textview.MaterialTextView

class SingleInputTitleRunnable(
    private val singleLineTitle: Boolean,
    private val title: MaterialTextView
): Runnable {
    override fun run() {
        if (singleLineTitle) {
            title.maxLines = 1
            TextViewCompat.setAutoSizeTextTypeWithDefaults(title, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        }
        else {
            title.maxLines = Integer.MAX_VALUE
            TextViewCompat.setAutoSizeTextTypeWithDefaults(title, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
        }
    }
}
