/*
 * Watches a lone input. Positive is enabled for any text if empty text is allowed, otherwise only
 * once the text is non-empty. Each change stores a one-element list.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import com.apps.fatal.common_ui.databinding.MultiParameterDialogBinding
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

internal class SingleInputWatcher(
    private val binding: MultiParameterDialogBinding,
    private val allowEmptyText: Boolean,
    private val dialog: MultiParameterDialog,
) : (String) -> Unit {

    override fun invoke(text: String) {
        binding.positive.isEnabled = allowEmptyText || text.isNotEmpty()
        dialog.dialogResult.input = listOf(text)
    }
}
