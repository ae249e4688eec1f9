/*
 * Positive button: marks the shared result as not canceled, then dismisses the dialog.
 */
package com.apps.fatal.common_ui.dialogs

import android.view.View

internal class PositiveClickListener(private val dialog: MultiParameterDialog) : View.OnClickListener {
    
    override fun onClick(it: View) {
        dialog.dialogResult.isCanceled = false
        dialog.dismiss()
    }
}
