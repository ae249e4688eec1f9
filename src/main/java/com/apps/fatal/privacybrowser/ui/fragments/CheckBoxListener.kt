/*
 * Copies a checkbox's checked state into the shared dialog result, so the latest value is what the
 * dialog result carries.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.widget.CompoundButton
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

class CheckBoxListener(private val dialog: MultiParameterDialog) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        dialog.dialogResult.isCheckBoxChecked = isChecked
    }
}
