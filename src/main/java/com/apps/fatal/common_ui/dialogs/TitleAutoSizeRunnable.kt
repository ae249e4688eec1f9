/*
 * Run from the title's post queue. A single-line title gets one line and uniform auto-sizing, so
 * long text shrinks to fit; otherwise the title wraps over unlimited lines with auto-sizing turned
 * off.
 */
package com.apps.fatal.common_ui.dialogs

import androidx.core.widget.TextViewCompat
import com.google.android.material.textview.MaterialTextView

internal class TitleAutoSizeRunnable(
    private val singleLineTitle: Boolean,
    private val titleView: MaterialTextView,
) : Runnable {
    
    override fun run() {
        if (singleLineTitle) {
            titleView.maxLines = 1
            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                titleView,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
            )
        } else {
            titleView.maxLines = Int.MAX_VALUE
            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                titleView,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
            )
        }
    }
}
