/*
 * Returns a radio-group listener that looks up the checked button id in idsMap and stores the
 * matching constant as the dialog result's option. Unknown ids are ignored.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import android.widget.RadioGroup

import com.apps.fatal.common_ui.dialogs.MultiParameterDialog

fun <T : Enum<*>> SettingsSecurityFragmentSelectOption15RadioListener(
    idsMap: HashMap<Int, T>,
    dialog: MultiParameterDialog
) = RadioGroup.OnCheckedChangeListener { _, checkedId ->
    val selected = idsMap[checkedId] ?: return@OnCheckedChangeListener
    @Suppress("UNCHECKED_CAST")
    val dialogResult = dialog.dialogResult as MultiParameterDialog.DialogResult<T>
    dialogResult.option = selected
}
