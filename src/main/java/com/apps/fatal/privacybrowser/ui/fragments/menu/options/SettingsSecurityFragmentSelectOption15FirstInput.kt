/*
 * Returns the first field's callback for a two-field dialog. Positive is enabled only if empty
 * text is allowed or both fields are non-empty, and input becomes this text plus the trimmed
 * second text.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import com.apps.fatal.common_ui.databinding.MultiParameterDialogBinding
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

fun SettingsSecurityFragmentSelectOption15FirstInput(
    binding: MultiParameterDialogBinding,
    allowEmptyText: Boolean,
    dialog: MultiParameterDialog
) = {str: String ->
    val secondText = binding.inputView2.text.toString().trim()
    binding.positive.isEnabled = allowEmptyText || (str.isNotEmpty() && secondText.isNotEmpty())
    dialog.dialogResult.input = listOf(str, secondText)
}
