/*
 * Returns a listener that copies each checkbox state change into the dialog result's
 * isCheckBoxChecked flag.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import android.widget.CompoundButton

import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

fun SettingsSecurityFragmentSelectOption15CheckBox(
    dialog: MultiParameterDialog
) = CompoundButton.OnCheckedChangeListener { _, isChecked ->
    dialog.dialogResult.isCheckBoxChecked = isChecked
}
