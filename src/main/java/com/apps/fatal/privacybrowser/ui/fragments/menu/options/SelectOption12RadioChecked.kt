/*
 * Radio-group listener that maps the checked button id through idsMap to an enum option and stores
 * it as the shared dialog result's option.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import android.widget.RadioGroup

import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

import java.util.HashMap

class SelectOption12RadioChecked<OptionT : Enum<OptionT>>(
    private val idsMap: HashMap<Int, OptionT>,
    private val dialog: MultiParameterDialog
) : RadioGroup.OnCheckedChangeListener {
    @Suppress("UNCHECKED_CAST")
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // An id missing from idsMap leaves the previous option unchanged.
        idsMap[checkedId]?.let {
            (dialog.dialogResult as MultiParameterDialog.DialogResult<OptionT>).option = it
        }
    }
}
