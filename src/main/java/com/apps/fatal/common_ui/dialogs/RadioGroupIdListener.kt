/*
 * Maps a checked radio button id to its enum through idsMap and stores it as dialogResult.option.
 * Unmapped ids, such as -1 on clear, are ignored.
 */
package com.apps.fatal.common_ui.dialogs

import android.widget.RadioGroup

internal class RadioGroupIdListener(
    private val idsMap: HashMap<Int, Enum<*>>,
    private val dialog: MultiParameterDialog
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val res = idsMap[checkedId]
        if (res != null) dialog.dialogResult.option = res
    }
}
