/*
 * Pairs the given text with the trimmed text of inputView2, enables the positive button when both
 * are non-empty or empty text is allowed, and stores the pair.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import com.apps.fatal.common_ui.databinding.MultiParameterDialogBinding
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

class SecondInputChangeListener(
    private val binding: MultiParameterDialogBinding,
    private val allowEmptyText: Boolean,
    private val dialog: MultiParameterDialog
) : (String) -> Unit {
    override fun invoke(text: String) {
        val otherText = binding.inputView2.text.toString().trim()
        // For example, text "b" with a blank inputView2 gives a disabled button unless
        // allowEmptyText is set.
        binding.positive.isEnabled = allowEmptyText ||
                (text.isNotEmpty() && otherText.isNotEmpty())

        dialog.dialogResult.input = listOf(text, otherText)
    }
}
