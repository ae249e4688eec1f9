/*
 * Writes a chosen enum option's name into a string setting, but skips a null choice and a choice
 * equal to the current option.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import com.apps.fatal.common_domain.SettingsValueData

class SelectOptionCallback(
    private val current: Enum<*>?,
    private val setting: SettingsValueData<String>
) : (Enum<*>?) -> Unit {

    override fun invoke(option: Enum<*>?) {
        if (option == null || option == current)
            return
        else setting.edit(option.name)
    }

}
