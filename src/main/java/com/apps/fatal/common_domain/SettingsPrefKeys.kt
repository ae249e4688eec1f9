/*
 * Declares the app's persisted settings as top-level values, each pairing an AndroidX DataStore
 * preferences key of a fixed type (string, long, int, boolean or float) with a default value.
 * Choice settings store an enum constant's name as a string, so their defaults are written as
 * SomeEnum.CONSTANT.name. The option enums at the end supply their display text through lambdas,
 * so labels are read from resources only when asked for.
 */
package com.apps.fatal.common_domain

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.apps.fatal.common_domain.tutorial.TutorialType

// current vpn server
val CURRENT_VPN_SERVER = SettingsValueData(stringPreferencesKey("currVpn__"), "")
val CURRENT_VPN_COUNTRY = SettingsValueData(stringPreferencesKey("currVpnCountry__"), "")
/**
 * This value uses a Long key, so reads and writes must use Long, not the Int used by the counters
 * below; the default is 0L.
 */
val LAST_VPN_CONFIG_UPDATE = SettingsValueData(longPreferencesKey("lastConfigUpdate__"), 0L)

val adBlockCounter = SettingsValueData(intPreferencesKey("adBlockCounter__"), 0)

val sessionsCounter = SettingsValueData(intPreferencesKey("sessionsCounter__"), 0)
val DEFAULT_BROWSER_DIALOG_COUNT = SettingsValueData(intPreferencesKey("defaultDialogCounter__"), 0)

val LAST_PID = SettingsValueData(intPreferencesKey("lastPid__"), 0)

val IS_RATE_WAS_REQUESTED = SettingsValueData(booleanPreferencesKey("rateRequested__"), false)
val IS_DEFAULT_WAS_REQUESTED = SettingsValueData(booleanPreferencesKey("defaultRequested__"), false)
/**
 * Defaults to true, unlike the requested flags just above, which default to false;
 * IS_FIRST_TIME_SEARCH below follows the same pattern.
 */
val IS_FIRST_TIME_LAUNCH = SettingsValueData(booleanPreferencesKey("firstTimeLaunch__"), true)
val SHOW_PROMO_OFFER_ON_CONNECT_COUNTER = SettingsValueData(intPreferencesKey("countShowsPromoOfferOnConnect__"), 0)

val ARE_INITIAL_BOOKMARKS_CREATED = SettingsValueData(booleanPreferencesKey("initialBookmarks__"), false)

val IS_FIRST_TIME_SEARCH = SettingsValueData(booleanPreferencesKey("firstTimeSearch__"), true)

/**
 * Built differently from its neighbours: BoolByEnum takes a raw key string and the TutorialType
 * type instead of a typed preferences key, with true as the default.
 */
val TUTORIAL_NEEDED = SettingsValueByKey.BoolByEnum<TutorialType>("tutorialShowed__", true)

/**
 * These four keys use the constant name as the key string, without the trailing underscores used
 * elsewhere; key strings identify stored entries, so changing one makes values already saved under
 * the old string unreachable.
 */
val HOME_TAB_STATISTICS_ENABLED = SettingsValueData(booleanPreferencesKey("HOME_TAB_STATISTICS_ENABLED"), true)
val HOME_TAB_BOOKMARKS_ENABLED = SettingsValueData(booleanPreferencesKey("HOME_TAB_BOOKMARKS_ENABLED"), true)
val HOME_TAB_DOWNLOADS_ENABLED = SettingsValueData(booleanPreferencesKey("HOME_TAB_DOWNLOADS_ENABLED"), true)
val HOME_TAB_BG_INDEX = SettingsValueData(intPreferencesKey("HOME_TAB_BG_INDEX"), 0)

/**
 * The default here is Options_BlockTrackersAndAds.DEFAULT.name, so renaming an enum constant
 * changes the default these settings hold and stops matching names that were saved before.
 */
val blockTrackersAndAds_SETTING = SettingsValueData(stringPreferencesKey("blockAdsAndTrackers__"), Options_BlockTrackersAndAds.DEFAULT.name)
val safeView_SETTING = SettingsValueData(stringPreferencesKey("safeView__"), Options_SafeView.ENABLED.name)
val BlockCookies_SETTING = SettingsValueData(stringPreferencesKey("blockCookies__"), Options_BlockCookies.ONLY_INTERSITE.name)
val blockFingerPrints_SETTING = SettingsValueData(stringPreferencesKey("blockFingerPrints__"), Options_BlockFingerPrints.DEFAULT.name)
val webRTC_Policy_SETTING = SettingsValueData(stringPreferencesKey("webRTC_Policy__"), Options_WebRTC_Policy.DEFAULT.name)
val CLEAR_DATA_ON_EXIT_SETTING = SettingsValueData(stringPreferencesKey("clearOnExit__"), Options_ClearOnExit.DEFAULT.name)
/**
 * The per-site cookie setting uses its own enum, Options_Site_BlockCookies, separate from
 * Options_BlockCookies used by the global setting above, so their names and defaults are
 * independent.
 */
val blockCookies_SITE_SETTING = SettingsValueData(stringPreferencesKey("blockCookiesSite__"), Options_Site_BlockCookies.ONLY_3D_PARTIES.name)
val protectedContent_SITE_SETTING = SettingsValueData(stringPreferencesKey("protectedContentSite__"), Options_Site_ProtectedContent.ALLOWED.name)
/**
 * Defaults to Shadowsocks; USE_SHADOWSOCKS and USE_OPENVPN below default to true and false, which
 * matches it, but nothing in this file links the three values.
 */
val VpnProtocol_SETTING = SettingsValueData(stringPreferencesKey("vpnProtocol_"), Options_VpnProtocol.Shadowsocks.name)
/**
 * Passes null as the default, so no server id is assumed; the explicit Int type argument fixes the
 * value type to match the int key.
 */
val vpnLastServerId_SETTING = SettingsValueData<Int>(intPreferencesKey("vpnLastServerId__"), null)

/**
 * Key strings must stay exactly as written, spelling included; editing one points the setting at a
 * different stored entry.
 */
val DARK_MODE = SettingsValueData(booleanPreferencesKey("drakmode__"), false)
val PREV_IS_APP_DEFAULT = SettingsValueData(booleanPreferencesKey("prev_isAppDefault"), false)

val SAVE_CREDENTIALS_SETTING = SettingsValueData(booleanPreferencesKey("savecredentials__"), true)
val AUTO_SIGN_IN_SETTING = SettingsValueData(booleanPreferencesKey("autosignin__"), true)

/**
 * Both search settings default to SearchSystem.default.searchName but use separate keys, so each
 * is stored and changed on its own.
 */
val SEARCH_SYSTEM_SETTING = SettingsValueData(stringPreferencesKey("search_system__"), SearchSystem.default.searchName)
val SEARCH_SYSTEM_INC_SETTING = SettingsValueData(stringPreferencesKey("search_system_inc__"), SearchSystem.default.searchName)

// language
val LANGUAGE_SETTING = SettingsValueData<String>(stringPreferencesKey("language__"), null)
/**
 * 1f is the neutral factor for a multiplier: text scaled by it keeps its size, while 1.25f would
 * make it a quarter larger.
 */
val TEXT_SIZE_MULTIPLIER_SETTING = SettingsValueData(floatPreferencesKey("textMultiplier__"), 1f)

val AMP_REDIRECT = SettingsValueData(booleanPreferencesKey("amp_redirect__"), true)
val HTTPS_PRIORITIZED = SettingsValueData(booleanPreferencesKey("https_prioritized__"), true)

/**
 * Defaults to false while HTTPS_PRIORITIZED above defaults to true; they are separate keys with no
 * link enforced here.
 */
val HTTPS_ALWAYS = SettingsValueData(booleanPreferencesKey("https_always__"), false)
val BLOCK_JS = SettingsValueData(booleanPreferencesKey("js_block__"), false)

val IPFS = SettingsValueData(booleanPreferencesKey("ipfs__"), true)

val DNS_USE = SettingsValueData(booleanPreferencesKey("use_dns__"), true)

val AUTOFILL = SettingsValueData(booleanPreferencesKey("autofill__"), true)

// premium
val MUTABLE_PREMIUM_STATUS = SettingsValueData(booleanPreferencesKey("premium_privacy__"), false)

// read-only view of the premium flag
val PREMIUM_STATUS: SettingsValue<Boolean> get() = MUTABLE_PREMIUM_STATUS
val USE_SHADOWSOCKS = SettingsValueData(booleanPreferencesKey("shadowsocks_privacy__"), true)
val USE_OPENVPN = SettingsValueData(booleanPreferencesKey("openvpn_privacy__"), false)

val INCOGNITO_MODE = SettingsValueData(booleanPreferencesKey("incognitoMode__"), false)

// sites: allowed or not
val SITE_LOCATION = SettingsValueData(booleanPreferencesKey("siteLocation__"), true)
val SITE_CAMERA = SettingsValueData(booleanPreferencesKey("siteCamera__"), true)
val SITE_MICRO = SettingsValueData(booleanPreferencesKey("SITE_MICRO_"), true)
val SITE_SENSOR = SettingsValueData(booleanPreferencesKey("SITE_SENSOR_"), true)
val SITE_NOTIFICATIONS = SettingsValueData(booleanPreferencesKey("SITE_NOTIFICATIONS_"), true)
val SITE_JAVASCRIPT = SettingsValueData(booleanPreferencesKey("SITE_JAVASCRIPT_"), true)
val SITE_POPUP = SettingsValueData(booleanPreferencesKey("SITE_POPUP_"), true)
/**
 * The only site flag in this group that defaults to false; every other site flag defaults to true.
 */
val SITE_CONFIRM_DOWNLOADING = SettingsValueData(booleanPreferencesKey("SITE_CONFIRM_DOWNLOADING_"), false)
val SITE_SOUND = SettingsValueData(booleanPreferencesKey("SITE_SOUND_"), true)
val SITE_USB = SettingsValueData(booleanPreferencesKey("SITE_USB_"), true)
val SITE_BUFFER = SettingsValueData(booleanPreferencesKey("SITE_BUFFER_"), true)
val SITE_VIDEO = SettingsValueData(booleanPreferencesKey("SITE_VIDEO_"), true)
val SITE_AUTOPLAY = SettingsValueData(booleanPreferencesKey("SITE_AUTOPLAY_"), true)

/**
 * Passes the receiver text as the format argument of the recommended_option resource, so the label
 * is built from that resource's translated text.
 */
private fun String.recommended() = string(R.string.recommended_option, this)

/**
 * The stored default of each setting above is labelled as the recommended choice.
 */
enum class Options_BlockTrackersAndAds(
    override val stringFun: () -> String,
    override val subtitleFun: () -> String? = { null }
) : BaseOption {
    // stringFun and subtitleFun are lambdas, so resource strings are looked up each time they are
    // called rather than once when the enum is first loaded.
    DEFAULT(
        stringFun = { string(R.string.block_default).recommended() },
        subtitleFun = { string(R.string.default_block_ads_desc) }
    ),
    STRICT(
        stringFun = { string(R.string.block_strict) },
        subtitleFun = { string(R.string.strictly_block_ads_desc) }
    ),
    ALLOW_ALL(
        stringFun = { string(R.string.block_allow) },
        subtitleFun = { string(R.string.allow_ads_desc) }
    ),
}

/**
 * Every constant here sets only stringFun, so subtitleFun falls back to its { null } default;
 * ONLY_INTERSITE is the default of BlockCookies_SETTING.
 */
enum class Options_BlockCookies(
    override val stringFun: () -> String,
    override val subtitleFun: () -> String? = { null }
) : BaseOption {
    ALL(stringFun = { string(R.string.cookies_all) }),
    ONLY_INTERSITE(stringFun = { string(R.string.cookies_intersite).recommended() }),
    ALLOW_ALL(stringFun = { string(R.string.cookies_allow_all) }),
}

enum class Options_BlockFingerPrints(
    override val stringFun: () -> String,
    override val subtitleFun: () -> String? = { null }
) : BaseOption {
    // DEFAULT is the default of blockFingerPrints_SETTING, so its label is the one passed through
    // recommended().
    DEFAULT(stringFun = { string(R.string.fingerprints_default).recommended() }),
    STRICT(stringFun = { string(R.string.fingerprints_strict) }),
    ALL(stringFun = { string(R.string.fingerprints_all) }),
}
