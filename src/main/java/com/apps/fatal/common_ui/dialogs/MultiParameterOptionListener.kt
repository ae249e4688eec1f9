/*
 * Radio-group listener that stores the enum mapped to the checked id as dialogResult.option; ids
 * missing from idsMap are ignored.
 */
package com.apps.fatal.common_ui.dialogs

import android.widget.RadioGroup

class MultiParameterOptionListener(
    private val idsMap: HashMap<Int, Enum<*>>,
    private val dialog: MultiParameterDialog
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        idsMap[checkedId]?.let {
            (dialog.dialogResult as MultiParameterDialog.DialogResult<Enum<*>>).option = it
        }
    }
}
