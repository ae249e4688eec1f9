/*
 * Handles text changes for the single-input layout. It enables the positive button when the text
 * is non-empty or empty text is allowed, and stores the text as a one-element input list.
 */
package com.apps.fatal.common_ui.dialogs

import com.apps.fatal.common_ui.databinding.MultiParameterDialogBinding

internal class RadioGroupInputListener(
    private val binding: MultiParameterDialogBinding,
    private val allowEmptyText: Boolean,
    private val dialog: MultiParameterDialog
) : (String) -> Unit {
    override fun invoke(first: String) {
        binding.positive.isEnabled = allowEmptyText || first.isNotEmpty()
        dialog.dialogResult.input = listOf(first)
    }
}
