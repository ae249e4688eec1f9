/*
 * Clears the result's canceled flag before dismissing the dialog on a positive click.
 */
package com.apps.fatal.common_ui.dialogs

import android.view.View

class DoubleInputPositiveClickListener(
    private val dialog: MultiParameterDialog
): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dialogResult.isCanceled = false
        dialog.dismiss()
    }

}
