/*
 * Keeps the dialog's result option in step with the radio group by looking up each newly checked
 * view id in idsMap and writing the matching enum into dialogResult.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import android.widget.RadioGroup
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

class OptionCheckedListener(
    private val idsMap: HashMap<Int, Enum<*>>,
    private val dialog: MultiParameterDialog
): RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val selected = idsMap[checkedId]
        // Ids missing from the map, such as -1 when the group's check is cleared, leave the
        // earlier option unchanged.
        if (selected != null) {
            @Suppress("UNCHECKED_CAST")
            (dialog.dialogResult as MultiParameterDialog.DialogResult<Enum<*>>).option = selected
        }
    }
}
