/*
 * Text-change callback for a single-field dialog: it enables the positive button for non-empty
 * text, or always when empty text is allowed, and stores the untrimmed text as a one-element list.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import com.apps.fatal.common_ui.databinding.MultiParameterDialogBinding
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

class SingleInputHandler(
    private val binding: MultiParameterDialogBinding,
    private val allowEmptyText: Boolean,
    private val dialog: MultiParameterDialog
) : (String) -> Unit {
    override fun invoke(newText: String) {
        binding.positive.isEnabled =
            allowEmptyText || newText.isNotEmpty()
        dialog.dialogResult.input = listOf(
            newText
        )
    }
}
