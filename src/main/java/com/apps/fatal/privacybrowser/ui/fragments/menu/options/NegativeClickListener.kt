/*
 * Marks the shared dialog result as canceled before dismissing, so a result read afterwards counts
 * as a cancel.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import android.view.View
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

internal class NegativeClickListener(
    private val dialog: MultiParameterDialog,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dialogResult.isCanceled = true
        dialog.dismiss()
    }
}
