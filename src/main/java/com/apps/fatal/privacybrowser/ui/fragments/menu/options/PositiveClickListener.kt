/*
 * Clears the canceled flag before dismissing, so a result read afterwards is an accept carrying
 * the current option and input.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import android.view.View
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

internal class PositiveClickListener(
    private val dialog: MultiParameterDialog,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dialogResult.isCanceled = false
        dialog.dismiss()
    }
}
