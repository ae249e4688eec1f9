package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import com.apps.fatal.common_ui.databinding.MultiParameterDialogBinding
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

// Change listener of the second input; the first input's text goes first in the result
class SelectOption12BothInput2(
    private val binding: MultiParameterDialogBinding,
    private val allowEmptyText: Boolean,
    private val dialog: MultiParameterDialog
) : (String) -> Unit {
    override fun invoke(it: String) {
        val txt1 = binding.inputView.text.toString().trim()
        // && binds before ||, so this means allowEmptyText or both fields non-empty. Only the
        // other field's text is trimmed.
        binding.positive.isEnabled =
            allowEmptyText || it.isNotEmpty() && txt1.isNotEmpty()
        dialog.dialogResult.input = listOf(txt1, it)
    }
}
