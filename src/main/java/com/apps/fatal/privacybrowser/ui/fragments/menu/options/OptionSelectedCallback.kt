/*
 * Saves a chosen enum's name to a string setting, skipping null choices and ones equal to current,
 * so unchanged picks cause no write.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import com.apps.fatal.common_domain.SettingsValueData

class OptionSelectedCallback(
    private val current: Enum<*>?,
    private val setting: SettingsValueData<String>
) : (Enum<*>?) -> Unit {
    override fun invoke(value: Enum<*>?) {
        value?.let {
            if (current != value) {
                setting.edit(value.name)
            }
        }
    }
}
