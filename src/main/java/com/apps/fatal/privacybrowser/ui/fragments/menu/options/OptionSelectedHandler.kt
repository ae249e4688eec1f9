/*
 * Stores a chosen enum's name in the setting, skipping null and any choice equal to current, so an
 * unchanged selection writes nothing.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import com.apps.fatal.common_domain.SettingsValueData

class OptionSelectedHandler(
    private val current: Enum<*>?,
    private val setting: SettingsValueData<String>
): (Enum<*>?) -> Unit {
    override fun invoke(it: Enum<*>?) {
        if (it != null && it != current) {
            setting.edit(it.name)
        }
    }
}
