/*
 * Keeps two nullable strings, the last active tab id and a client id, in one private
 * SharedPreferences file; each getter returns null when its value is unset.
 */
package com.apps.fatal.common_domain

import android.content.Context
import android.content.SharedPreferences

object SharedPrefs {

    private const val MAIN_PREFS = "mainPrivacyBprefs"
    private const val BING_CLIENT_ID = "bingClientId"
    private const val LAST_ACTIVE_TAB = "lastTabCache"

    /**
     * Opened on first use, so BaseApplication.appContext must be set before any method here runs.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(MAIN_PREFS, Context.MODE_PRIVATE)
    }

    private val context get() = BaseApplication.appContext

    /**
     * apply() writes in the background; a null id removes the key.
     */
    fun cacheLastActiveTab(tid: String?) = sharedPreferences.edit()
        .putString(LAST_ACTIVE_TAB, tid).apply()

    fun getLastActiveTab(): String? = sharedPreferences.getString(LAST_ACTIVE_TAB, null)

    fun getBingClientId(): String? = sharedPreferences.getString(BING_CLIENT_ID, null)

    fun setBingClientId(value: String?) = sharedPreferences.edit().putString(BING_CLIENT_ID, value).apply()
}
