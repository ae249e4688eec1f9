package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import com.apps.fatal.common_domain.SettingsValueData

//save the selected option if it differs from the current one
class SelectOption1(
    private val current: Enum<*>?,
    private val setting: SettingsValueData<String>
) :
    (Enum<*>?) -> Unit {
    override fun invoke(it: Enum<*>?) {
        // A null selection is ignored, so nothing is written.
        it?.let { newSelectedOption ->
            if (newSelectedOption != current) {
                // The enum constant's name is what gets stored, so renaming a constant changes the
                // stored value.
                setting.edit(newSelectedOption.name)
            }
        }
    }
}
