/*
 * Stores the enum option mapped to the newly checked radio id in the dialog result; unmapped ids
 * leave it unchanged.
 */
package com.apps.fatal.common_ui.dialogs

import android.widget.RadioGroup

internal class RadioOptionCheckedListener(
    private val idsMap: HashMap<Int, Enum<*>>,
    private val dialog: MultiParameterDialog,
) : RadioGroup.OnCheckedChangeListener {
    
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        idsMap[checkedId]?.let {
            dialog.dialogResult.option = it
        }
    }
}
