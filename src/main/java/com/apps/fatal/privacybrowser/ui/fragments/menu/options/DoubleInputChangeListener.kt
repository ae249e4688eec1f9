/*
 * Handles edits of the first of two inputs: it enables the positive button only when both fields
 * are non-empty, unless empty text is allowed, and stores both values.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import com.apps.fatal.common_ui.databinding.MultiParameterDialogBinding
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

class DoubleInputChangeListener(
    private val binding: MultiParameterDialogBinding,
    private val allowEmptyText: Boolean,
    private val dialog: MultiParameterDialog
) : (String) -> Unit {
    override fun invoke(text: String) {
        val otherText = binding.inputView2.text.toString().trim()

        // Only the second field is trimmed: text "a" with "  " there gives "", disabling the
        // button.
        binding.positive.isEnabled = allowEmptyText || (text.isNotEmpty() && otherText.isNotEmpty())

        dialog.dialogResult.input = listOf(text, otherText)
    }
}
