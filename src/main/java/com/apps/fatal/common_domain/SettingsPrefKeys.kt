package com.apps.fatal.common_domain

import androidx.datastore.preferences.core.PreferencesKeys
import com.apps.fatal.common_domain.tutorial.TutorialType

// current vpn server
val CURRENT_VPN_SERVER = SettingsValueData(PreferencesKeys.stringKey("currVpn__"), "")
val CURRENT_VPN_COUNTRY = SettingsValueData(PreferencesKeys.stringKey("currVpnCountry__"), "")
/**
 * A value that was never written reads as 0L.
 */
val LAST_VPN_CONFIG_UPDATE = SettingsValueData(PreferencesKeys.longKey("lastConfigUpdate__"), 0L)

/**
 * Counters start at 0 when nothing has been stored.
 */
val AdBlockCounter = SettingsValueData(PreferencesKeys.intKey("adBlockCounter__"), 0)

val SessionsCounter = SettingsValueData(PreferencesKeys.intKey("sessionsCounter__"), 0)
val DEFAULT_BROWSER_DIALOG_COUNT = SettingsValueData(PreferencesKeys.intKey("defaultDialogCounter__"), 0)

val LAST_PID = SettingsValueData(PreferencesKeys.intKey("lastPid__"), 0)

val IS_RATE_WAS_REQUESTED = SettingsValueData(PreferencesKeys.booleanKey("rateRequested__"), false)
val IS_DEFAULT_WAS_REQUESTED = SettingsValueData(PreferencesKeys.booleanKey("defaultRequested__"), false)
/**
 * This stays true until it is first written false.
 */
val IS_FIRST_TIME_LAUNCH = SettingsValueData(PreferencesKeys.booleanKey("firstTimeLaunch__"), true)
val SHOW_PROMO_OFFER_ON_CONNECT_COUNTER = SettingsValueData(PreferencesKeys.intKey("countShowsPromoOfferOnConnect__"), 0)

val ARE_INITIAL_BOOKMARKS_CREATED = SettingsValueData(PreferencesKeys.booleanKey("initialBookmarks__"), false)

/**
 * This stays true until it is first written false.
 */
val IS_FIRST_TIME_SEARCH = SettingsValueData(PreferencesKeys.booleanKey("firstTimeSearch__"), true)

/**
 * One key covers every TutorialType value. Its default is true, so a tutorial counts as needed
 * until its flag is written.
 */
val TUTORIAL_NEEDED = SettingsValueByKey.BoolByEnum<TutorialType>("tutorialShowed__", true)

/**
 * Each home tab section is shown until it is turned off.
 */
val HOME_TAB_STATISTICS_ENABLED = SettingsValueData(PreferencesKeys.booleanKey("HOME_TAB_STATISTICS_ENABLED"), true)
val HOME_TAB_BOOKMARKS_ENABLED = SettingsValueData(PreferencesKeys.booleanKey("HOME_TAB_BOOKMARKS_ENABLED"), true)
val HOME_TAB_DOWNLOADS_ENABLED = SettingsValueData(PreferencesKeys.booleanKey("HOME_TAB_DOWNLOADS_ENABLED"), true)
val HOME_TAB_BG_INDEX = SettingsValueData(PreferencesKeys.intKey("HOME_TAB_BG_INDEX"), 0)

/**
 * These defaults are enum constant names. Renaming a constant changes the default string and stops
 * it matching values already saved.
 */
val BlockTrackersAndAds_SETTING = SettingsValueData(PreferencesKeys.stringKey("blockAdsAndTrackers__"), Options_BlockTrackersAndAds.DEFAULT.name)
val SafeView_SETTING = SettingsValueData(PreferencesKeys.stringKey("safeView__"), Options_SafeView.ENABLED.name)
val BlockCookies_SETTING = SettingsValueData(PreferencesKeys.stringKey("blockCookies__"), Options_BlockCookies.ONLY_INTERSITE.name)
val BlockFingerPrints_SETTING = SettingsValueData(PreferencesKeys.stringKey("blockFingerPrints__"), Options_BlockFingerPrints.DEFAULT.name)
val WebRTC_Policy_SETTING = SettingsValueData(PreferencesKeys.stringKey("webRTC_Policy__"), Options_WebRTC_Policy.DEFAULT.name)
val CLEAR_DATA_ON_EXIT_SETTING = SettingsValueData(PreferencesKeys.stringKey("clearOnExit__"), Options_ClearOnExit.DEFAULT.name)
val BlockCookies_SITE_SETTING = SettingsValueData(PreferencesKeys.stringKey("blockCookiesSite__"), Options_Site_BlockCookies.ONLY_3D_PARTIES.name)
val ProtectedContent_SITE_SETTING = SettingsValueData(PreferencesKeys.stringKey("protectedContentSite__"), Options_Site_ProtectedContent.ALLOWED.name)
/**
 * The Shadowsocks default agrees with USE_SHADOWSOCKS being true and USE_OPENVPN false.
 */
val VpnProtocol_SETTING = SettingsValueData(PreferencesKeys.stringKey("vpnProtocol_"), Options_VpnProtocol.Shadowsocks.name)
/**
 * The default is null, so the type argument must be written out; an unsaved server id reads as
 * null rather than as some real id.
 */
val VpnLastServerId_SETTING = SettingsValueData<Int>(PreferencesKeys.intKey("vpnLastServerId__"), null)

/**
 * Key strings are what is persisted. Editing one, including its spelling here, leaves values saved
 * under the old key unread.
 */
val DARK_MODE = SettingsValueData(PreferencesKeys.booleanKey("drakmode__"), false)
val PREV_IS_APP_DEFAULT = SettingsValueData(PreferencesKeys.booleanKey("prev_isAppDefault"), false)

val SAVE_CREDENTIALS_SETTING = SettingsValueData(PreferencesKeys.booleanKey("savecredentials__"), true)
val AUTO_SIGN_IN_SETTING = SettingsValueData(PreferencesKeys.booleanKey("autosignin__"), true)

val SEARCH_SYSTEM_SETTING = SettingsValueData(PreferencesKeys.stringKey("search_system__"), SearchSystem.default.searchName)
/**
 * This is a separate key from SEARCH_SYSTEM_SETTING, though it has the same default, so the two
 * choices are stored independently.
 */
val SEARCH_SYSTEM_INC_SETTING = SettingsValueData(PreferencesKeys.stringKey("search_system_inc__"), SearchSystem.default.searchName)

// language
val LANGUAGE_SETTING = SettingsValueData<String>(PreferencesKeys.stringKey("language__"), null)
/**
 * 1f leaves text at its unscaled size.
 */
val TEXT_SIZE_MULTIPLIER_SETTING = SettingsValueData(PreferencesKeys.floatKey("textMultiplier__"), 1f)

val AMP_REDIRECT = SettingsValueData(PreferencesKeys.booleanKey("amp_redirect__"), true)
val HTTPS_PRIORITIZED = SettingsValueData(PreferencesKeys.booleanKey("https_prioritized__"), true)

val HTTPS_ALWAYS = SettingsValueData(PreferencesKeys.booleanKey("https_always__"), false)
val BLOCK_JS = SettingsValueData(PreferencesKeys.booleanKey("js_block__"), false)

val IPFS = SettingsValueData(PreferencesKeys.booleanKey("ipfs__"), true)

val DNS_USE = SettingsValueData(PreferencesKeys.booleanKey("use_dns__"), true)

val AUTOFILL = SettingsValueData(PreferencesKeys.booleanKey("autofill__"), true)

// premium
val MUTABLE_PREMIUM_STATUS = SettingsValueData(PreferencesKeys.booleanKey("premium_privacy__"), false)

// read-only view of the premium flag
val PREMIUM_STATUS: SettingsValue<Boolean> get() = MUTABLE_PREMIUM_STATUS
val USE_SHADOWSOCKS = SettingsValueData(PreferencesKeys.booleanKey("shadowsocks_privacy__"), true)
/**
 * This is off by default, while Shadowsocks is on.
 */
val USE_OPENVPN = SettingsValueData(PreferencesKeys.booleanKey("openvpn_privacy__"), false)

val INCOGNITO_MODE = SettingsValueData(PreferencesKeys.booleanKey("incognitoMode__"), false)

// sites: allowed or not
val SITE_LOCATION = SettingsValueData(PreferencesKeys.booleanKey("siteLocation__"), true)
val SITE_CAMERA = SettingsValueData(PreferencesKeys.booleanKey("siteCamera__"), true)
val SITE_MICRO = SettingsValueData(PreferencesKeys.booleanKey("SITE_MICRO_"), true)
val SITE_SENSOR = SettingsValueData(PreferencesKeys.booleanKey("SITE_SENSOR_"), true)
val SITE_NOTIFICATIONS = SettingsValueData(PreferencesKeys.booleanKey("SITE_NOTIFICATIONS_"), true)
val SITE_JAVASCRIPT = SettingsValueData(PreferencesKeys.booleanKey("SITE_JAVASCRIPT_"), true)
val SITE_POPUP = SettingsValueData(PreferencesKeys.booleanKey("SITE_POPUP_"), true)
/**
 * This is the only site switch that defaults to false.
 */
val SITE_CONFIRM_DOWNLOADING = SettingsValueData(PreferencesKeys.booleanKey("SITE_CONFIRM_DOWNLOADING_"), false)
val SITE_SOUND = SettingsValueData(PreferencesKeys.booleanKey("SITE_SOUND_"), true)
val SITE_USB = SettingsValueData(PreferencesKeys.booleanKey("SITE_USB_"), true)
val SITE_BUFFER = SettingsValueData(PreferencesKeys.booleanKey("SITE_BUFFER_"), true)
val SITE_VIDEO = SettingsValueData(PreferencesKeys.booleanKey("SITE_VIDEO_"), true)
val SITE_AUTOPLAY = SettingsValueData(PreferencesKeys.booleanKey("SITE_AUTOPLAY_"), true)

private fun String.recommended() = string(R.string.recommended_option, this)
