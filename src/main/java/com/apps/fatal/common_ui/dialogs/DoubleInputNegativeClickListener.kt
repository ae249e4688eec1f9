/*
 * Sets the result's canceled flag before dismissing the dialog on a negative click.
 */
package com.apps.fatal.common_ui.dialogs

import android.view.View

class DoubleInputNegativeClickListener(
    private val dialog: MultiParameterDialog
): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dialogResult.isCanceled = true
        dialog.dismiss()
    }

}
