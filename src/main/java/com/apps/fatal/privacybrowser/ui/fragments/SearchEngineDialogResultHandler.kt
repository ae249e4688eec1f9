/*
 * Routes a finished dialog's result: a confirmed result passes its selected option, which may be
 * null, to onAccept; a canceled one calls onCancel if one was supplied.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import com.apps.fatal.common_domain.SearchSystem
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

class SearchEngineDialogResultHandler(
    private val onAccept: (SearchSystem?) -> Unit,
    private val onCancel: (() -> Unit)?
) : (MultiParameterDialog.DialogResult<SearchSystem>) -> Unit {
    override fun invoke(
        result: MultiParameterDialog.DialogResult<SearchSystem>
    ) {
        if (!result.isCanceled) {
            onAccept(result.option)
        } else onCancel?.invoke()
    }
}
