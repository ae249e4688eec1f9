/*
 * Turns a finished dialog result into one callback. A canceled result runs the optional cancel
 * callback. Any other result passes its option, which may be null, to the accept callback.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import com.apps.fatal.common_domain.Options_BlockTrackersAndAds
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

internal class DialogResultCallback(
    private val onAccept: ((Options_BlockTrackersAndAds?) -> Unit),
    private val onCancel: (() -> Unit)?,
) : (MultiParameterDialog.DialogResult<Options_BlockTrackersAndAds>) -> Unit {

    override fun invoke(result: MultiParameterDialog.DialogResult<Options_BlockTrackersAndAds>) {
        if (result.isCanceled) {
            onCancel?.invoke()
            return
        }

        onAccept(result.option)
    }
}
