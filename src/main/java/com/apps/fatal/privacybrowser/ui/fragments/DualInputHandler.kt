/*
 * Text-change callback for the first of two dialog inputs: it reads the second field from the
 * binding, gates the positive button, and stores both values in field order.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import com.apps.fatal.common_ui.databinding.MultiParameterDialogBinding
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

class DualInputHandler(
    private val binding: MultiParameterDialogBinding,
    private val allowEmptyText: Boolean,
    private val dialog: MultiParameterDialog
) : (String) -> Unit {
    override fun invoke(newText: String) {
        val editedText = binding.inputView2.text.toString().trim()
        // Unless empty text is allowed, both fields must be non-empty; the second field is trimmed
        // but newText is used as given, so " " in the first field still counts.
        binding.positive.isEnabled =
            allowEmptyText || (newText.isNotEmpty() && editedText.isNotEmpty())
        dialog.dialogResult.input = listOf(
            newText,
            editedText
        )
    }
}
