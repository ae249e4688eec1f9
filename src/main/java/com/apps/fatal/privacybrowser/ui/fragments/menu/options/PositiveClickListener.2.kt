/*
 * Handles the confirm button: it clears isCanceled on the shared result before dismissing, so the
 * result counts as accepted.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import android.view.View
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

internal class PositiveClickListener(
    private val dialog: MultiParameterDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dialogResult.isCanceled = false
        dialog.dismiss()
    }
}
