package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import com.apps.fatal.common_domain.Options_BlockCookies
import com.apps.fatal.common_domain.Options_BlockFingerPrints
import com.apps.fatal.common_domain.Options_BlockTrackersAndAds
import com.apps.fatal.common_domain.Options_SafeView
import com.apps.fatal.common_domain.Options_WebRTC_Policy
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.SettingsSecurityFragment.SettingItem

import timber.log.Timber

/**
 * Opens the option picker for a string-backed security setting when its row is tapped.
 */
internal class SettingsSecurityFragmentOnViewCreated1(private val fragment: SettingsSecurityFragment) :
    ((SettingItem?) -> Unit){
    override fun invoke(type: SettingItem?) {
        // A null item, or one with no string setting, is only logged, and no dialog opens.
        val settingsValue = type?.let { fragment.getStringSetting(it) } ?: run {
            Timber.e("SettingItem $type is not a string setting")
            return
        }
        // Items not listed here fall to the empty else and open nothing.
        when (type) {
            // Each branch matches the stored string against enum constant names. A null or unknown
            // value gives no preselected option.
            SettingItem.BLOCK_TRACKERS_AND_ADS -> {
                fragment.selectOption(
                    R.string.block_trackers_title,
                    settingsValue.valueBlocking?.let { value ->
                        Options_BlockTrackersAndAds.values().firstOrNull { it.name == value }
                    },
                    onAccept = { newValue ->
                        if(newValue != null)
                            settingsValue.editBlocking(newValue)
                    }
                )
            }
            SettingItem.SAFE_BROWSING -> {
                fragment.selectOption(
                    R.string.safe_view_title,
                    settingsValue.valueBlocking?.let { value ->
                        Options_SafeView.values().firstOrNull { it.name == value }
                    },
                    onAccept = { newValue ->
                        if(newValue != null)
                            settingsValue.editBlocking(newValue)
                    }
                )
            }
            SettingItem.BLOCK_COOKIES -> {
                fragment.selectOption(
                    R.string.block_cookies_title,
                    settingsValue.valueBlocking?.let { value ->
                        Options_BlockCookies.values().firstOrNull { it.name == value }
                    },
                    onAccept = { newValue ->
                        if(newValue != null)
                            settingsValue.editBlocking(newValue)
                    }
                )
            }
            SettingItem.BLOCK_FINGERPRINTING-> {
                fragment.selectOption(
                    R.string.block_fingerprints_title,
                    settingsValue.valueBlocking?.let { value ->
                        Options_BlockFingerPrints.values().firstOrNull { it.name == value }
                    },
                    onAccept = { newValue ->
                        if(newValue != null)
                            settingsValue.editBlocking(newValue)
                    }
                )
            }
            SettingItem.WEB_RTC_POLICY -> {
                fragment.selectOption(
                    R.string.webrtc_title,
                    settingsValue.valueBlocking?.let { value ->
                        Options_WebRTC_Policy.values().firstOrNull { it.name == value }
                    },
                    onAccept = { newValue ->
                        if(newValue != null)
                            settingsValue.editBlocking(newValue)
                    }
                )
            }
            else -> {}
        }

    }

}
