/*
 * Routes a finished MultiParameterDialog result typed to Options_BlockFingerPrints: when not
 * canceled, its option, which may be null, goes to onAccept; when canceled, onCancel runs only if
 * given.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import com.apps.fatal.common_domain.Options_BlockFingerPrints
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

class SelectOption11(
    private val onAccept: ((Options_BlockFingerPrints?) -> Unit),
    private val onCancel: (() -> Unit)?
) :
    (MultiParameterDialog.DialogResult<Options_BlockFingerPrints>) -> Unit {
    override fun invoke(it: MultiParameterDialog.DialogResult<Options_BlockFingerPrints>) {
        if (!it.isCanceled)
            onAccept.invoke(it.option)
        else
            onCancel?.invoke()
    }
}
