/*
 * Routes a finished multi-parameter dialog's result: if it was not canceled, its selected option
 * goes to onAccept; otherwise the optional onCancel is called.
 */
package com.apps.fatal.common_ui.dialogs

class RadioGroupDialogResultHandler(
    private val onAccept: (Any?) -> Unit,
    private val onCancel: (() -> Unit)?
) : (MultiParameterDialog.DialogResult<*>) -> Unit {

    override fun invoke(dialogResult: MultiParameterDialog.DialogResult<*>) {
        with(dialogResult) {
            if (!isCanceled)
                onAccept.invoke(option)
            else
                onCancel?.invoke()
        }
    }
}
