/*
 * Turns a checked radio button id back into its enum option through idsMap and stores it as the
 * result's option.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import android.widget.RadioGroup
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

internal class RadioOptionChangeListener(
    private val idsMap: HashMap<Int, Enum<*>>,
    private val dialog: MultiParameterDialog
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(
        group: RadioGroup?,
        checkedId: Int
    ) {
        // Ids missing from the map, such as -1 when the group is cleared, leave the result
        // unchanged.
        idsMap[checkedId]?.let {
            @Suppress("UNCHECKED_CAST")
            (dialog.dialogResult as MultiParameterDialog.DialogResult<Enum<*>>).option = it
        }
    }
}
