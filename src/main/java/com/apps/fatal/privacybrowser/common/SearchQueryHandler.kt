/*
 * Turns address-bar text into a loadable address and publishes it. Text emitted on rawQueryFlow is
 * trimmed and resolved by handleRawQuery in a coroutine started on first use of the object. The
 * result is re-emitted on queryFlow, then stored in the LiveData on the main thread. Plain text
 * becomes a link for the search engine of the current mode, normal or incognito.
 */
package com.apps.fatal.privacybrowser.common

import android.net.Uri
import android.util.Log
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.apps.fatal.common_domain.INCOGNITO_MODE
import com.apps.fatal.common_domain.SEARCH_SYSTEM_INC_SETTING
import com.apps.fatal.common_domain.SEARCH_SYSTEM_SETTING
import com.apps.fatal.common_domain.SearchSystem
import com.apps.fatal.common_domain.UrlUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

object SearchQueryHandler {

    // Exceptions from the query pipeline are silently ignored
    private val scope = CoroutineScope(
        Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, _ ->
        }
    )

    /**
     * With no replay or buffer, emit suspends until the collector below has taken the value.
     */
    val rawQueryFlow = MutableSharedFlow<String?>()
    val queryFlow = MutableSharedFlow<String?>()

    private val currentQueryMutable = MutableLiveData<String?>(null)
    val currentAddressString: LiveData<String?>
        get() = currentQueryMutable


    init {
        scope.launch(Dispatchers.IO) {
            // collectLatest cancels work on a query once a newer one arrives, so stale results are
            // not published.
            rawQueryFlow.collectLatest { query ->
                val newQuery = handleRawQuery(query?.trim())
                queryFlow.emit(newQuery)
                // LiveData.value may only be set on the main thread.
                withContext(Dispatchers.Main.immediate) {
                    Log.e("queryLog", newQuery.toString())
                    currentQueryMutable.value = newQuery
                }
            }
        }
    }


    fun handleRawQuery(query: String?): String? {
        return when {
            query.isNullOrEmpty() -> {
                null
            }
            UrlUtils.isValidUrlOrData(query) -> {
                query
            }
            checkForIntent(query) -> {
                null
            }
            Patterns.WEB_URL.matcher("https://$query").matches() -> {
                "https://$query"
            }
            else -> {
                getSearchEngineQuery(query)
            }
        }
    }

    var userSearchSystem: SearchSystem
        get() {
        // Only an explicit false counts as normal mode; null selects the incognito setting.
        return if (INCOGNITO_MODE.getValueBlocking() == false) {
            SearchSystem.getByName(SEARCH_SYSTEM_SETTING.getValueBlocking() ?: "")
        } else {
            SearchSystem.getByName(SEARCH_SYSTEM_INC_SETTING.getValueBlocking() ?: "")
        }

    }
        set(system) {

        if (INCOGNITO_MODE.getValueBlocking() == false) {
            SEARCH_SYSTEM_SETTING.editBlocking(system.searchName)
        } else {
            SEARCH_SYSTEM_INC_SETTING.editBlocking(system.searchName)

        }
    }


    fun getSearchEngineQuery(q: String): String? {
        // Uri.encode percent-encodes the text, so "a b" is passed as "a%20b".
        return userSearchSystem.getSearchLink(Uri.encode(q))
    }


    private fun checkForIntent(q: String): Boolean {


        return false
    }

    /**
     * Sets the value directly, so it must run on the main thread, and nothing is emitted on
     * queryFlow.
     */
    fun setCurrentAddress(string: String?) {
        Timber.v("setCurrentAddress: $string")
        currentQueryMutable.value = string
    }

}
