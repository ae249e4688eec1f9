/*
 * Sends a finished dialog result to one of two callbacks: accept receives the chosen option, and
 * otherwise the optional cancel callback runs.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

class RadioGroupDialogResultHandler(
    private val onAccept: (Enum<*>?) -> Unit,
    private val onCancel: (() -> Unit)?
) :
    ((MultiParameterDialog.DialogResult<*>) -> Unit) {
    override fun invoke(
        result: MultiParameterDialog.DialogResult<*>
    ) {
        if (!result.isCanceled) {
            onAccept(result.option)
        } else {
            // With no cancel callback, cancelling does nothing.
            onCancel?.invoke()
        }
    }
}
