/*
 * Handles a click by flagging the dialog's result as canceled, then dismissing the dialog.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.view.View
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

class DialogCancelClickListener(private val dialog: MultiParameterDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dialogResult.isCanceled = true
        dialog.dismiss()
    }
}
