/*
 * Handles edits to the first of two text fields, keeping the positive button's state and the
 * dialog's stored input in step with both fields.
 */
package com.apps.fatal.common_ui.dialogs

import com.apps.fatal.common_ui.databinding.MultiParameterDialogBinding
import kotlin.collections.listOf

class DoubleInputBothTextListener(
    private val binding: MultiParameterDialogBinding,
    private val allowEmptyText: Boolean,
    private val dialog: MultiParameterDialog
): (String) -> Unit {
    override fun invoke(value1: String) {
        val value2 = binding.inputView2.text.toString().trim()

        // For example, "a" with an empty second field disables the button unless empty text is
        // allowed.
        binding.positive.isEnabled = allowEmptyText
                ||
                (value1.isNotEmpty() && value2.isNotEmpty())

        dialog.dialogResult.input = listOf(value1, value2)
    }
}
