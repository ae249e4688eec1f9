/*
 * Text-change handler for a one-input dialog: the positive button is enabled when allowEmptyText
 * is true or the text is non-empty, and the text becomes the result's single-element input.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import com.apps.fatal.common_ui.databinding.MultiParameterDialogBinding
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

class SelectOption12EmptyCheck(
    private val binding: MultiParameterDialogBinding,
    private val allowEmptyText: Boolean,
    private val dialog: MultiParameterDialog
) : (String) -> Unit {
    override fun invoke(it: String) {
        binding.positive.isEnabled = allowEmptyText || it.isNotEmpty()
        dialog.dialogResult.input = listOf(it)
    }
}
