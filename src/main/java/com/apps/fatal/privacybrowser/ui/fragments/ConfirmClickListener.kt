/*
 * Marks the dialog result as not canceled and then dismisses the dialog, so the flag is already
 * set when dismissal happens.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.view.View
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

class ConfirmClickListener(private val dialog: MultiParameterDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dialogResult.isCanceled = false
        dialog.dismiss()
    }

}
