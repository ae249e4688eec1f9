/*
 * Applies the title's line policy when posted. A single-line title is capped at one line with
 * uniform auto-sizing, so long text shrinks to fit. Otherwise lines are unlimited and auto-sizing
 * is switched off, undoing any earlier single-line setting.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import androidx.core.widget.TextViewCompat
import com.google.android.material.textview.MaterialTextView

internal class SingleLineTitleRunnable(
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
