/*
 * Handles edits to the second of two fields, mirroring the first field's handler: it reads the
 * first field trimmed, enables the button only when both are non-empty unless empty text is
 * allowed, and stores both in order.
 */
package com.apps.fatal.common_ui.dialogs

import com.apps.fatal.common_ui.databinding.MultiParameterDialogBinding
import kotlin.collections.listOf

class DoubleInputSecondTextListener(
    private val binding: MultiParameterDialogBinding,
    private val allowEmptyText: Boolean,
    private val dialog: MultiParameterDialog
): (String) -> Unit {
    override fun invoke(value2: String) {
        val value1 = binding.inputView.text.toString().trim()

        binding.positive.isEnabled = allowEmptyText
                ||
                (value1.isNotEmpty() && value2.isNotEmpty())
        dialog.dialogResult.input = listOf(value1, value2)
    }
}
