/*
 * Turns the id of the checked radio button into an enum option through idsMap and writes it into
 * the dialog result.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.widget.RadioGroup
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

class SearchEngineOptionListener(
    private val idsMap: HashMap<Int, Enum<*>>,
    private val dialog: MultiParameterDialog
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(v: RadioGroup?, whichId: Int) {
        // An id missing from the map leaves the previously stored option unchanged instead of
        // clearing it.
        idsMap[whichId]?.let {
            // the dialog result holds the option type chosen by the caller
            @Suppress("UNCHECKED_CAST")
            (dialog.dialogResult as MultiParameterDialog.DialogResult<Enum<*>>).option = it
        }
    }

}
