/*
 * Watches the second of two inputs. With allowEmptyText false, typing "x" while the first field
 * holds only spaces leaves positive disabled, because that field trims to empty.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import com.apps.fatal.common_ui.databinding.MultiParameterDialogBinding
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

internal class SecondInputWatcher(
    private val binding: MultiParameterDialogBinding,
    private val allowEmptyText: Boolean,
    private val dialog: MultiParameterDialog,
) : (String) -> Unit {

    override fun invoke(text: String) {
        val text1 = binding.inputView.text.toString().trim()
        binding.positive.isEnabled = allowEmptyText || text.isNotEmpty() && text1.isNotEmpty()
        dialog.dialogResult.input = listOf(text1, text)
    }
}
