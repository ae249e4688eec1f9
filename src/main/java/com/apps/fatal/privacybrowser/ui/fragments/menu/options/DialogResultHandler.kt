/*
 * Routes a finished dialog result to one of two callbacks: a result that was not canceled passes
 * its option to onAccept, and a canceled one calls onCancel if given.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import com.apps.fatal.common_domain.Options_SafeView
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

internal class DialogResultHandler(
    private val onAccept: (Options_SafeView?) -> Unit,
    private val onCancel: (() -> Unit)?
) :
    (MultiParameterDialog.DialogResult<Options_SafeView>) -> Unit {
    override fun invoke(result: MultiParameterDialog.DialogResult<Options_SafeView>) {
        if (!result.isCanceled) {
            // onAccept gets the option as it stands, which may be null.
            onAccept(result.option)
        } else {
            onCancel?.invoke()
        }
    }
}
