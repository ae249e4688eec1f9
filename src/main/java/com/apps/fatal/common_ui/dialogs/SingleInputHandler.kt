package com.apps.fatal.common_ui.dialogs

import com.apps.fatal.common_ui.databinding.MultiParameterDialogBinding

/**
 * Reacts to text changes in one-field mode. It stores the text as a one-item input list and
 * disables the positive button on empty text unless empty text is allowed.
 */
internal class SingleInputHandler(
    private val binding: MultiParameterDialogBinding,
    private val allowEmptyText: Boolean,
    private val dialog: MultiParameterDialog,
): (String) -> Unit {
    override fun invoke(str: String) {
        binding.positive.isEnabled = allowEmptyText || str.isNotEmpty()
        dialog.dialogResult.input = listOf(str)
    }
}
