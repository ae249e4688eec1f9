/*
 * Handles edits of a lone text input: the positive button is enabled only for non-empty text
 * unless allowEmptyText, and the text is stored as a one-element input list.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import com.apps.fatal.common_ui.databinding.MultiParameterDialogBinding
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

class SingleInputHandler(
    private val binding: MultiParameterDialogBinding,
    private val allowEmptyText: Boolean,
    private val dialog: MultiParameterDialog
): (String) -> Unit {
    override fun invoke(str: String) {
        binding.positive.isEnabled = allowEmptyText || ( str.isNotEmpty() )
        dialog.dialogResult.input = listOf(str)
    }
}
