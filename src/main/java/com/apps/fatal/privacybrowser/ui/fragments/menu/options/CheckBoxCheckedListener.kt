/*
 * Copies each check-state change of the dialog's checkbox into the shared dialog result, where it
 * is read once the dialog closes.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import android.widget.CompoundButton
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

internal class CheckBoxCheckedListener(
    private val dialog: MultiParameterDialog
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        dialog.dialogResult.isCheckBoxChecked = isChecked
    }
}
