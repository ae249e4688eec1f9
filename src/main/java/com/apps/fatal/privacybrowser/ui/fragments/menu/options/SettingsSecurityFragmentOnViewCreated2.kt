/*
 * Writes a toggled switch value to the fragment's boolean setting for the item through edit; an
 * item without a boolean setting only produces an error log.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import com.apps.fatal.privacybrowser.ui.fragments.menu.options.SettingsSecurityFragment.SettingItem

import timber.log.Timber

internal class SettingsSecurityFragmentOnViewCreated2(private val fragment: SettingsSecurityFragment) : ((SettingItem, Boolean) -> Unit) {
    override fun invoke(type: SettingItem, value: Boolean) {
        fragment.getBoolSetting(type)?.edit(value) ?: run {
            Timber.e("SettingItem $type is not a boolean setting")
        }
    }
}
