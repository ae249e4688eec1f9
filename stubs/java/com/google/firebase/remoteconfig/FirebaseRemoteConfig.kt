// Stand-in for FirebaseRemoteConfig of com.google.firebase:firebase-config (no registry here serves it), written from this
// app's caller (RemoteConfig.kt). It keeps the settings and defaults it is given; there is no Remote Config server here,
// so a fetch fails (status FAILURE), nothing fetched is ever activated and the getters answer from the defaults.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class FirebaseRemoteConfig private constructor() {

    private val defaults = HashMap<String, String>()

    @Volatile
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    val info = FirebaseRemoteConfigInfo()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Values are kept as strings, as the service does, and read back by the typed getters. */
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        synchronized(this.defaults) {
            this.defaults.clear()
            defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        }
        return Tasks.forResult(null)
    }

    /** No server answers, so the fetch fails and the active values stay as they are. */
    fun fetch(): Task<Void> {
        info.fetchTimeMillis = System.currentTimeMillis()
        info.lastFetchStatus = LAST_FETCH_STATUS_FAILURE
        return Tasks.forException(IOException("No Remote Config server is reachable (timeout ${settings.fetchTimeoutInSeconds} s)"))
    }

    /** Nothing was ever fetched, so there is nothing new to activate: false. */
    fun activate(): Task<Boolean> = Tasks.forResult(false)

    fun fetchAndActivate(): Task<Boolean> = fetch().onSuccessTask { activate() }

    /** Drops the defaults, the settings and the fetch state. */
    fun reset(): Task<Void> {
        synchronized(defaults) { defaults.clear() }
        settings = FirebaseRemoteConfigSettings.Builder().build()
        info.lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET
        info.fetchTimeMillis = -1L
        return Tasks.forResult(null)
    }

    fun getString(key: String): String = synchronized(defaults) { defaults[key] } ?: DEFAULT_VALUE_FOR_STRING

    fun getBoolean(key: String): Boolean = getString(key).lowercase() in TRUE_VALUES

    fun getLong(key: String): Long = getString(key).trim().toLongOrNull() ?: DEFAULT_VALUE_FOR_LONG

    fun getDouble(key: String): Double = getString(key).trim().toDoubleOrNull() ?: DEFAULT_VALUE_FOR_DOUBLE

    companion object {
        const val LAST_FETCH_STATUS_SUCCESS = -1
        const val LAST_FETCH_STATUS_NO_FETCH_YET = 0
        const val LAST_FETCH_STATUS_FAILURE = 1
        const val LAST_FETCH_STATUS_THROTTLED = 2

        const val DEFAULT_VALUE_FOR_STRING = ""
        const val DEFAULT_VALUE_FOR_LONG = 0L
        const val DEFAULT_VALUE_FOR_DOUBLE = 0.0
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")

        private val shared = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}

/** State of the last fetch. */
class FirebaseRemoteConfigInfo internal constructor() {
    @Volatile
    var lastFetchStatus = FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET
        internal set

    @Volatile
    var fetchTimeMillis = -1L
        internal set
}
