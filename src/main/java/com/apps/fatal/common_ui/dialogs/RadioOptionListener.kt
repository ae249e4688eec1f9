package com.apps.fatal.common_ui.dialogs

import android.widget.RadioGroup

/**
 * Copies the option mapped to the newly checked radio button id into the dialog result. Ids
 * missing from the map change nothing.
 */
internal class RadioOptionListener(
    private val idsMap: HashMap<Int, Enum<*>>,
    private val dialog: MultiParameterDialog
): RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        idsMap[checkedId]?.let { enum ->
            dialog.dialogResult.option = enum
        }
    }
}
