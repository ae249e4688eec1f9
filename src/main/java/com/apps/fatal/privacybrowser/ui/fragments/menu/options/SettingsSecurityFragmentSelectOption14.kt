/*
 * Returns a dialog-result handler that passes the selected WebRTC policy, which may be null, to
 * onAccept. When the dialog is canceled, it runs onCancel instead if one is given.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import com.apps.fatal.common_domain.Options_WebRTC_Policy
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

fun SettingsSecurityFragmentSelectOption14(
    onAccept: (Options_WebRTC_Policy?) -> Unit,
    onCancel: (() -> Unit)?
) = {  result: MultiParameterDialog.DialogResult<Options_WebRTC_Policy> ->
    if (!result.isCanceled) {
        onAccept(result.option)
    } else {
        onCancel?.invoke()
    }
}
