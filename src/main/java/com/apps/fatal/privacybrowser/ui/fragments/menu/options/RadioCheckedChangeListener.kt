/*
 * Copies the checked button's enum constant into the dialog result's option, found by button id.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import android.widget.RadioGroup
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

internal class RadioCheckedChangeListener(
    private val idsMap: HashMap<Int, Enum<*>>,
    private val dialog: MultiParameterDialog,
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Ids missing from the map leave the option unchanged. The cast is unchecked because the
        // result's type parameter is unknown here.
        idsMap[checkedId]?.let {
            @Suppress("UNCHECKED_CAST")
            (dialog.dialogResult as MultiParameterDialog.DialogResult<Enum<*>>).option = it
        }
    }
}
