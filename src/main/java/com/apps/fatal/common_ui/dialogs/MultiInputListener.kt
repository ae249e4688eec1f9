/*
 * Handles text changes from either of the dialog's two input fields, enabling the positive button
 * and storing both values in the dialog result in field order.
 */
package com.apps.fatal.common_ui.dialogs

import com.apps.fatal.common_ui.databinding.MultiParameterDialogBinding

internal class MultiInputListener(
    private val binding: MultiParameterDialogBinding,
    private val allowEmptyText: Boolean,
    private val isSecondInput: Boolean,
    private val dialog: MultiParameterDialog
) : (String) -> Unit {
    override fun invoke(str: String) {
        // Reads the other field's trimmed text; the result keeps the fields' order
        val other = (if (isSecondInput) binding.inputView else binding.inputView2).text.toString().trim()
        // Without allowEmptyText, both must be non-empty: typing "a" while the other field is
        // blank disables the button. Only the other field's text is trimmed.
        binding.positive.isEnabled = allowEmptyText || str.isNotEmpty() && other.isNotEmpty()
        dialog.dialogResult.input = if (isSecondInput) listOf(other, str) else listOf(str, other)
    }
}
