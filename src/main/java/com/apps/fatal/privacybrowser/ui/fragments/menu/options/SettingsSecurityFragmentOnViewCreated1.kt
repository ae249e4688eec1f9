/*
 * Handles a tap on a string-valued security setting: it reads the stored value from the fragment
 * and opens the matching option picker with that value and a title resource. Items without a
 * string value are logged and ignored before the switch; string items not listed below hit the
 * empty branch and nothing happens.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import com.apps.fatal.common_domain.Options_BlockCookies
import com.apps.fatal.common_domain.Options_BlockFingerPrints
import com.apps.fatal.common_domain.Options_BlockTrackersAndAds
import com.apps.fatal.common_domain.Options_SafeView
import com.apps.fatal.common_domain.Options_WebRTC_Policy
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.SettingsSecurityFragment.SettingItem

import timber.log.Timber

internal class SettingsSecurityFragmentOnViewCreated1(private val fragment: SettingsSecurityFragment) :
    ((SettingItem?) -> Unit){
    override fun invoke(type: SettingItem?) {
        // Both a null item and an item with no string value end here, so the switch below only
        // runs with a non-null value.
        val settingsValue = type?.let { fragment.getStringSetting(it) } ?: run {
            Timber.e("SettingItem $type is not a string setting")
            return
        }
        // type cannot be null at this point, because a null type already returned above.
        when (type) {
            // Each branch opens the fragment's picker, which preselects the stored option by its
            // constant name and stores the chosen name.
            SettingItem.BLOCK_TRACKERS_AND_ADS -> {
                fragment.selectOption<Options_BlockTrackersAndAds>(settingsValue, R.string.block_trackers_title)
            }
            SettingItem.SAFE_BROWSING -> {
                fragment.selectOption<Options_SafeView>(settingsValue, R.string.safe_view_title)
            }
            SettingItem.BLOCK_COOKIES -> {
                fragment.selectOption<Options_BlockCookies>(settingsValue, R.string.block_cookies_title)
            }
            SettingItem.BLOCK_FINGERPRINTING-> {
                fragment.selectOption<Options_BlockFingerPrints>(settingsValue, R.string.block_fingerprints_title)
            }
            SettingItem.WEB_RTC_POLICY -> {
                fragment.selectOption<Options_WebRTC_Policy>(settingsValue, R.string.webrtc_title)
            }
            else -> {}
        }

    }

}
