/*
 * Routes a finished block-cookies dialog result: if it was not canceled, the chosen option
 * (possibly null) goes to onAccept; otherwise onCancel runs, when one was given.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import com.apps.fatal.common_domain.Options_BlockCookies
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

class DialogResultHandler(
    private val onAccept: (Options_BlockCookies?) -> Unit,
    private val onCancel: (() -> Unit)?
): (MultiParameterDialog.DialogResult<Options_BlockCookies>) -> Unit {
    override fun invoke(it: MultiParameterDialog.DialogResult<Options_BlockCookies>) {
        if (it.isCanceled.not()) onAccept(it.option)
        else onCancel?.invoke()
    }
}
