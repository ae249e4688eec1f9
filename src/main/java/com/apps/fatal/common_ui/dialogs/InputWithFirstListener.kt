/*
 * Listens to the second of two input fields and re-reads the trimmed first one. It enables
 * positive only when both are non-empty, or always if empty text is allowed, and stores [first,
 * second].
 */
package com.apps.fatal.common_ui.dialogs

import com.apps.fatal.common_ui.databinding.MultiParameterDialogBinding

internal class InputWithFirstListener(
    private val binding: MultiParameterDialogBinding,
    private val allowEmptyText: Boolean,
    private val dialog: MultiParameterDialog,
) : (String) -> Unit {
    
    override operator fun invoke(value: String) {
        val value2 = binding.inputView.text.toString().trim()
        binding.positive.isEnabled = allowEmptyText || value.isNotEmpty() && value2.isNotEmpty()
        dialog.dialogResult.input = listOf(value2, value)
    }
}
