/*
 * Copies every check-state change of the dialog's checkbox into the shared result's
 * isCheckBoxChecked, so the result keeps the latest state.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import android.widget.CompoundButton

import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

class SelectOption12CheckBox(
    private val dialog: MultiParameterDialog
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        dialog.dialogResult.isCheckBoxChecked = isChecked
    }
}
