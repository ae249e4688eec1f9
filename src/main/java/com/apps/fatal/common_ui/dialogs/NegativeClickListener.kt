/*
 * Negative button: marks the shared result canceled, then dismisses the dialog.
 */
package com.apps.fatal.common_ui.dialogs

import android.view.View

internal class NegativeClickListener(private val dialog: MultiParameterDialog) : View.OnClickListener {
    
    override fun onClick(it: View) {
        dialog.dialogResult.isCanceled = true
        dialog.dismiss()
    }
}
