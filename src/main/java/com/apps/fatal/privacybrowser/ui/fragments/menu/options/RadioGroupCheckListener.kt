/*
 * Copies a radio-button check into the dialog's pending result by turning the checked view id into
 * its enum constant through the id map.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import android.widget.RadioGroup

import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

import java.util.HashMap

class RadioGroupCheckListener<T : Enum<T>>(
    private val idsMap: HashMap<Int, T>,
    private val dialog: MultiParameterDialog
) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        // An id missing from the map, such as -1 when the group is cleared, leaves the stored
        // option as it was.
        idsMap[checkedId]?.let {
            (dialog.dialogResult as MultiParameterDialog.DialogResult<T>).option = it
        }
    }
}
