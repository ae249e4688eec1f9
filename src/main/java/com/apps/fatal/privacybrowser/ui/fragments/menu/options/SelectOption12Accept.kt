/*
 * Click listener that marks the shared dialog result as accepted by clearing isCanceled before
 * dismissing the dialog.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import android.view.View

import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

class SelectOption12Accept(
    private val dialog: MultiParameterDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dialogResult.isCanceled = false
        dialog.dismiss()
    }
}
