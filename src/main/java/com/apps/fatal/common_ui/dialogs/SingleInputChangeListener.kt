/*
 * Single-input listener: enables the positive button for non-empty text, or always when empty text
 * is allowed, and stores the text as a one-element input list.
 */
package com.apps.fatal.common_ui.dialogs

import com.apps.fatal.common_ui.databinding.MultiParameterDialogBinding

internal class SingleInputChangeListener(
    private val binding: MultiParameterDialogBinding,
    private val allowEmptyText: Boolean,
    private val dialog: MultiParameterDialog,
) : (String) -> Unit {
    
    override operator fun invoke(value: String) {
        binding.positive.isEnabled = allowEmptyText || value.isNotEmpty()
        dialog.dialogResult.input = listOf(value)
    }
}
