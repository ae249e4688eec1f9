/*
 * Checks a lone input: the positive button is enabled for non-empty text or when empty text is
 * allowed, and the text is stored as a one-item list.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import com.apps.fatal.common_ui.databinding.MultiParameterDialogBinding
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

class SingleInputChangeListener(
    private val binding: MultiParameterDialogBinding,
    private val allowEmptyText: Boolean,
    private val dialog: MultiParameterDialog
) : (String) -> Unit {
    override fun invoke(text: String) {
        // The text is not trimmed, so a single space counts as non-empty.
        binding.positive.isEnabled = allowEmptyText
                || text.isNotEmpty()

        dialog.dialogResult.input = listOf(text)
    }
}
