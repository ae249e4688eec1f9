/*
 * Handles edits to a lone text field: non-empty text, or allowed empty text, enables the positive
 * button, and the text becomes the single-item input.
 */
package com.apps.fatal.common_ui.dialogs

import com.apps.fatal.common_ui.databinding.MultiParameterDialogBinding
import kotlin.collections.listOf

class DoubleInputFirstTextListener(
    private val binding: MultiParameterDialogBinding,
    private val allowEmptyText: Boolean,
    private val dialog:MultiParameterDialog
): (String) -> Unit {
    override fun invoke(value: String) {
        binding.positive.isEnabled = allowEmptyText || value.isNotEmpty()
        dialog.dialogResult.input = listOf(value)
    }
}
