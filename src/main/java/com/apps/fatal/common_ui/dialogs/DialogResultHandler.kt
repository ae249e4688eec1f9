/*
 * Dispatches a finished dialog result: a canceled result calls the optional cancel callback, and
 * any other result passes its option to the accept callback.
 */
package com.apps.fatal.common_ui.dialogs

internal class DialogResultHandler(
    private val onAccept: (Any?) -> Unit,
    private val onCancel: (() -> Unit)?,
) : (MultiParameterDialog.DialogResult<*>) -> Unit {
    override fun invoke(result: MultiParameterDialog.DialogResult<*>) {
        if (result.isCanceled) {
            onCancel?.invoke()
        } else {
            onAccept.invoke(result.option)
        }
    }
}
