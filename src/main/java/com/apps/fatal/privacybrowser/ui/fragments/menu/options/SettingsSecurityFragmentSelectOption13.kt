/*
 * Returns a callback that saves a chosen non-null enum's name into the setting only when it
 * differs from current.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import com.apps.fatal.common_domain.SettingsValueData

fun <T : Enum<*>> SettingsSecurityFragmentSelectOption13(
    current: T,
    setting: SettingsValueData<String>,
) = { option: T? ->
    option?.let {
        if (option != current) {
            setting.edit(option.name)
        }
    }
}
