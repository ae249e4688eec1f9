/*
 * Returns the second field's callback for a two-field dialog. Positive is enabled only if empty
 * text is allowed or both fields are non-empty, and input becomes the trimmed first text plus this
 * text.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import com.apps.fatal.common_ui.databinding.MultiParameterDialogBinding
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

fun SettingsSecurityFragmentSelectOption15SecondInput(
    binding: MultiParameterDialogBinding,
    allowEmptyText: Boolean,
    dialog: MultiParameterDialog
) = { str: String ->
    val firstText = binding.inputView.text.toString().trim()
    binding.positive.isEnabled = allowEmptyText || (str.isNotEmpty() && firstText.isNotEmpty())
    dialog.dialogResult.input = listOf(firstText, str)
}
