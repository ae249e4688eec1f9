/*
 * Stores the option mapped to the checked button id; unmapped ids, such as -1 when the selection
 * is cleared, change nothing.
 */
package com.apps.fatal.common_ui.dialogs

import android.widget.RadioGroup

class DoubleInputRadioCheckedListener(
    private val idsMap: HashMap<Int, Enum<*>>,
    private val dialog: MultiParameterDialog
): RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        idsMap[checkedId]?.let { dialog.dialogResult.option = it }
    }
}
