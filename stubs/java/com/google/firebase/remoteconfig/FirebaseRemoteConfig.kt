// Stand-in for FirebaseRemoteConfig of com.google.firebase:firebase-config (no registry here serves it), written from this
// app's caller (RemoteConfig.kt). It keeps the settings and defaults it is given. A fetch asks the Remote Config server
// for the published values: the app's hosts go to the server that the privacybrowser.server setting names
// (common_domain/ServerUrl.kt; the local server stand-in answers from its data file remote-config.properties); without
// that setting, or when the server does not answer, the fetch fails (status FAILURE). activate() makes the fetched values
// the active ones; the getters read the active values, then the defaults.
package com.google.firebase.remoteconfig

import com.apps.fatal.common_domain.serverUrl
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import org.json.JSONObject

class FirebaseRemoteConfig private constructor() {

    private val defaults = HashMap<String, String>()

    @Volatile
    private var fetched: Map<String, String>? = null

    @Volatile
    private var active: Map<String, String> = emptyMap()

    @Volatile
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    /**
     * Keeps only lastFetchStatus; the library's info also reports the last fetch time and the
     * config settings.
     */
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

    /** Asks the server for the published values (the template's entries) and keeps them for activate(). */
    fun fetch(): Task<Void> = Tasks.call(background) {
        try {
            fetched = download()
            info.lastFetchStatus = LAST_FETCH_STATUS_SUCCESS
        } catch (e: Exception) {
            info.lastFetchStatus = LAST_FETCH_STATUS_FAILURE
            // The task fails with the raw exception, such as IOException or JSONException; the
            // library's fetch fails with a FirebaseRemoteConfigException subclass.
            throw e
        }
        null
    }

    private fun download(): Map<String, String> {
        val options = FirebaseApp.getInstance().options
        val address = "https://firebaseremoteconfig.googleapis.com/v1/projects/${options.gcmSenderId}/namespaces/firebase:fetch"
        val url = serverUrl(address)
        if (url == address) throw IOException("No Remote Config server is reachable here")
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = (settings.fetchTimeoutInSeconds * 1000).toInt()
            connection.readTimeout = connection.connectTimeout
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(JSONObject().put("appId", options.applicationId).toString().toByteArray()) }
            if (connection.responseCode != HttpURLConnection.HTTP_OK) throw IOException("Remote Config fetch: HTTP ${connection.responseCode}")
            val entries = JSONObject(connection.inputStream.use { it.readBytes().decodeToString() }).optJSONObject("entries")
            return entries?.keys()?.asSequence()?.associateWith { entries.getString(it) }.orEmpty()
        } finally {
            connection.disconnect()
        }
    }

    /** Makes the last fetched values the active ones: true when that changed them. */
    fun activate(): Task<Boolean> {
        val values = fetched ?: return Tasks.forResult(false)
        val changed = values != active
        active = values
        return Tasks.forResult(changed)
    }

    fun fetchAndActivate(): Task<Boolean> = fetch().onSuccessTask { activate() }

    /** Drops the fetched and active values, the defaults, the settings and the fetch state. */
    fun reset(): Task<Void> {
        synchronized(defaults) { defaults.clear() }
        fetched = null
        active = emptyMap()
        settings = FirebaseRemoteConfigSettings.Builder().build()
        info.lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET
        return Tasks.forResult(null)
    }

    fun getString(key: String): String = active[key] ?: synchronized(defaults) { defaults[key] } ?: DEFAULT_VALUE_FOR_STRING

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

        private val background = Executors.newCachedThreadPool { Thread(it, "remote-config").apply { isDaemon = true } }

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
}
