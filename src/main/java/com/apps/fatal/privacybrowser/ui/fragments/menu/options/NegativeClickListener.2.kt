/*
 * Handles the cancel button: it marks the shared result canceled before dismissing, so readers see
 * a cancellation.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import android.view.View
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

internal class NegativeClickListener(
    private val dialog: MultiParameterDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dialogResult.isCanceled = true
        dialog.dismiss()
    }
}
