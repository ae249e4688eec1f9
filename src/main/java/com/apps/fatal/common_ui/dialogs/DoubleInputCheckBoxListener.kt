/*
 * Copies every checkbox toggle into the dialog's result, so the result holds the latest checked
 * state.
 */
package com.apps.fatal.common_ui.dialogs

import android.widget.CompoundButton

class DoubleInputCheckBoxListener(
    private val dialog: MultiParameterDialog
): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        dialog.dialogResult.isCheckBoxChecked = isChecked
    }

}
