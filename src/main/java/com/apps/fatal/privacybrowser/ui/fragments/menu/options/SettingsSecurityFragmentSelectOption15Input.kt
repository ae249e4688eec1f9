/*
 * Returns the single-field text callback. It enables positive when empty text is allowed or the
 * text is non-empty, and stores the text as the only input.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import com.apps.fatal.common_ui.databinding.MultiParameterDialogBinding
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

fun SettingsSecurityFragmentSelectOption15Input(
    binding: MultiParameterDialogBinding,
    allowEmptyText: Boolean,
    dialog: MultiParameterDialog
) = { it: String ->
    binding.positive.isEnabled = allowEmptyText || it.isNotEmpty()
    dialog.dialogResult.input = listOf(it)
}
