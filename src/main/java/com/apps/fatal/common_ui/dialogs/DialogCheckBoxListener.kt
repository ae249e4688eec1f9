/*
 * Copies the dialog checkbox's checked state into the shared dialog result whenever the user
 * toggles it.
 */
package com.apps.fatal.common_ui.dialogs

import android.widget.CompoundButton

internal class DialogCheckBoxListener(private val dialog: MultiParameterDialog) :
    CompoundButton.OnCheckedChangeListener {
    
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        dialog.dialogResult.isCheckBoxChecked = isChecked
    }
}
