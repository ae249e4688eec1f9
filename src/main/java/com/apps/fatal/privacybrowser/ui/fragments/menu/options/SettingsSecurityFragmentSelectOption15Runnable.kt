/*
 * Returns a Runnable for posting to the title. When singleLineTitle is set, it limits the title to
 * one line with uniform auto-sizing; otherwise it allows unlimited lines and turns auto-sizing
 * off.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import androidx.core.widget.TextViewCompat

import com.google.android.material.textview.MaterialTextView

fun SettingsSecurityFragmentSelectOption15Runnable(
    singleLineTitle: Boolean,
    titleView: MaterialTextView
) = Runnable {
    if (singleLineTitle) {
        titleView.maxLines = 1
        TextViewCompat.setAutoSizeTextTypeWithDefaults(titleView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
    } else {
        titleView.maxLines = Int.MAX_VALUE
        TextViewCompat.setAutoSizeTextTypeWithDefaults(titleView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
    }
}
