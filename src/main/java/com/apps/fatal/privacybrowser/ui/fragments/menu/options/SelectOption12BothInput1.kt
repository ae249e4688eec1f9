package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import com.apps.fatal.common_ui.databinding.MultiParameterDialogBinding
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

// Change listener of the first input; the second input's text goes second in the result
class SelectOption12BothInput1(
    private val binding: MultiParameterDialogBinding,
    private val allowEmptyText: Boolean,
    private val dialog: MultiParameterDialog
) : (String) -> Unit {
    override fun invoke(it: String) {
        val txt2 = binding.inputView2.text.toString().trim()
        // && binds before ||, so this means allowEmptyText or both fields non-empty. Only the
        // other field's text is trimmed.
        binding.positive.isEnabled =
            allowEmptyText || it.isNotEmpty() && txt2.isNotEmpty()
        dialog.dialogResult.input = listOf(it, txt2)
    }
}
