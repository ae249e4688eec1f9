// Part of the stand-in for io.github.edsuns:ad-filter (no registry here serves that library), written from this app's
// callers (AdBlocker.kt, DevToolsAdBlockFragment.kt): the filter lists added by name and URL, downloaded over HTTP one at
// a time, installed as files in the app's files dir (with filters.json listing them), and reported through LiveData.
package io.github.edsuns.adfilter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.apps.fatal.common_domain.serverUrl
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class FilterViewModel internal constructor(private val dir: File) {

    private val list = LinkedHashMap<String, Filter>()
    internal val ruleSets = ConcurrentHashMap<String, RuleSet>()
    private val downloads = Executors.newSingleThreadExecutor { Thread(it, "ad-filter-download").apply { isDaemon = true } }

    private val _filters: MutableLiveData<Map<String, Filter>>
    /** All filter lists by id, in the order they were added; a new map on every change. */
    val filters: LiveData<Map<String, Filter>> get() = _filters

    private val _onDirty = MutableLiveData<Unit>()
    /** Tells that the installed rules changed, so pages and caches made with the old rules are stale. */
    val onDirty: LiveData<Unit> get() = _onDirty

    init {
        val meta = File(dir, META)
        if (meta.exists()) {
            val array = JSONArray(meta.readText())
            for (i in 0 until array.length()) {
                val o = array.getJSONObject(i)
                val filter = Filter(o.getString("id"), o.getString("name"), o.getString("url"),
                    o.getInt("filtersCount"), o.getLong("updateTime"))
                list[filter.id] = filter
                listFile(filter.id).takeIf { it.exists() }?.let { file ->
                    file.bufferedReader().useLines { ruleSets[filter.id] = RuleSet.parse(it) }
                }
            }
        }
        _filters = MutableLiveData(LinkedHashMap(list))
    }

    internal val hasFilters get() = synchronized(list) { list.isNotEmpty() }

    /** The filter blocks something once at least one list is installed. */
    fun isEnabled() = ruleSets.isNotEmpty()

    /** Adds a list (or returns the one already added with this URL); [download] fetches it. */
    fun addFilter(name: String, url: String): Filter = update {
        list.values.firstOrNull { it.url == url } ?: Filter(UUID.randomUUID().toString(), name, url).also { list[it.id] = it }
    }

    fun download(id: String) {
        val filter = synchronized(list) { list[id] } ?: return
        if (filter.downloadState in ACTIVE) return
        setState(id, DownloadState.ENQUEUED)
        downloads.execute {
            try {
                setState(id, DownloadState.DOWNLOADING)
                val connection = URL(serverUrl(filter.url)).openConnection() as HttpURLConnection
                connection.connectTimeout = 15_000
                connection.readTimeout = 30_000
                val text = try {
                    if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                        throw java.io.IOException("HTTP ${connection.responseCode} for ${filter.url}")
                    }
                    connection.inputStream.bufferedReader().use { it.readText() }
                } finally {
                    connection.disconnect()
                }
                setState(id, DownloadState.INSTALLING)
                val rules = RuleSet.parse(text.lineSequence())
                dir.mkdirs()
                val tmp = File(dir, "$id.tmp")
                tmp.writeText(text)
                if (!tmp.renameTo(listFile(id))) throw java.io.IOException("Cannot install $tmp")
                ruleSets[id] = rules
                update {
                    list[id]?.copy(filtersCount = rules.count, updateTime = System.currentTimeMillis(),
                        downloadState = DownloadState.NONE)?.also { list[id] = it }
                }
                _onDirty.postValue(Unit)
            } catch (e: Exception) {
                setState(id, DownloadState.FAILED)
            }
        }
    }

    private fun setState(id: String, state: DownloadState) {
        update { list[id]?.copy(downloadState = state)?.also { list[id] = it } }
    }

    /** Changes the list under its lock, saves it and posts the new map. */
    private fun <T> update(change: () -> T): T = synchronized(list) {
        val result = change()
        dir.mkdirs()
        File(dir, META).writeText(JSONArray(list.values.map {
            JSONObject().put("id", it.id).put("name", it.name).put("url", it.url)
                .put("filtersCount", it.filtersCount).put("updateTime", it.updateTime)
        }).toString())
        _filters.postValue(LinkedHashMap(list))
        result
    }

    private fun listFile(id: String) = File(dir, "$id.txt")

    private companion object {
        const val META = "filters.json"
        val ACTIVE = setOf(DownloadState.ENQUEUED, DownloadState.DOWNLOADING, DownloadState.INSTALLING)
    }
}
