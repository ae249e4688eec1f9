/*
 * Holds fixed feature flags in code; a website setting is looked up by its SettingItem, and the
 * first matching entry decides.
 */
package com.apps.fatal.privacybrowser

import com.apps.fatal.privacybrowser.ui.fragments.menu.options.sites_settings.WebSitesSettingsFragment.SettingItem

object AppFeatures {

    open class AppFeature(val isDisabled: Boolean)

    // true - значит выключено данное
    val credentialsManager = AppFeature(false)

    /**
     * Ties a SettingItem to a flag, so the settings screen can ask per item.
     */
    class WebSiteSettings(val settings: SettingItem, isDisabled: Boolean): AppFeature(isDisabled)

    private val webSiteSettings = listOf(
        WebSiteSettings(SettingItem.COOKIE_FILES, true),
        WebSiteSettings(SettingItem.PROTECTED_CONTENT, true),
        WebSiteSettings(SettingItem.CAMERA, true),
        WebSiteSettings(SettingItem.MICROPHONE, true),
        WebSiteSettings(SettingItem.MOTION_SENSOR, true),
        WebSiteSettings(SettingItem.NOTIFICATIONS, true),
        WebSiteSettings(SettingItem.POPUPS_AND_REDIRECTS, true),
        WebSiteSettings(SettingItem.SOUND, true),
        WebSiteSettings(SettingItem.USB, true),
        WebSiteSettings(SettingItem.CLIPBOARD, true),
        WebSiteSettings(SettingItem.VIDEO_PLAY, true),
        WebSiteSettings(SettingItem.AUTOPLAY_VIDEO, true),
    )

    /**
     * An item not in the list returns false. All twelve listed items carry true, so each of them
     * reports true.
     */
    fun isWebSiteSettingsDisabled(settings: SettingItem) = webSiteSettings.firstOrNull { it.settings == settings }?.isDisabled ?: false
}
