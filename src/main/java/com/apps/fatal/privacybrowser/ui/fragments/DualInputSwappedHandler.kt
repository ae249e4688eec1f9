/*
 * Counterpart of DualInputHandler wired to the second input: it reads the first field from the
 * binding and gates the positive button by the same rule.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import com.apps.fatal.common_ui.databinding.MultiParameterDialogBinding
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

class DualInputSwappedHandler(
    private val binding: MultiParameterDialogBinding,
    private val allowEmptyText: Boolean,
    private val dialog: MultiParameterDialog
) : (String) -> Unit {
    override fun invoke(newText: String) {
        val editedText = binding.inputView.text.toString().trim()
        binding.positive.isEnabled =
            allowEmptyText || (newText.isNotEmpty() && editedText.isNotEmpty())
        // Order stays first field then second, so input[0] is the trimmed first field and input[1]
        // the untrimmed new text, matching DualInputHandler's layout.
        dialog.dialogResult.input = listOf(
            editedText,
            newText
        )
    }
}
