/*
 * Implements the browser repository by calling the remote APIs and unwrapping each response with
 * safeApiCall and resolve. init starts two independent background coroutines on a shared IO scope
 * and returns the handle to only one of them. Query suggestions pick both the request and the
 * matching parser from the chosen search engine, and fall back to an empty list when nothing
 * parses or an exception is thrown. Token requests and feedback each wrap a single call.
 */
package com.apps.fatal.data.repositoryimpl

import android.util.Log

import com.apps.fatal.app_domain.common.QuerySuggestion
import com.apps.fatal.app_domain.repositories.BrowserApiRepository
import com.apps.fatal.app_domain.repositories.entities.VpnTokenEntity
import com.apps.fatal.common_domain.SearchEngine
import com.apps.fatal.data.api.BrowserApi
import com.apps.fatal.data.api.SearchSuggestionsApi
import com.apps.fatal.data.api.VpnApi
import com.apps.fatal.data.common.resolve
import com.apps.fatal.data.common.safeApiCall
import com.apps.fatal.data.db.DatabaseRepository
import com.apps.fatal.data.models.FeedbackPostEntity
import com.apps.fatal.data.models.SubscriptionTokenBody
import com.apps.fatal.data.repositoryimpl.searchEngine.BingResponseParser
import com.apps.fatal.data.repositoryimpl.searchEngine.BingUtils
import com.apps.fatal.data.repositoryimpl.searchEngine.DuckduckgoResponseParser
import com.apps.fatal.data.repositoryimpl.searchEngine.GoogleResponseParser
import com.apps.fatal.data.repositoryimpl.searchEngine.SearchEngineResponseParser
import com.apps.fatal.data.repositoryimpl.searchEngine.YandexResponseParser

import javax.inject.Inject

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BrowserApiRepositoryImpl @Inject constructor(
    private val browserApi: BrowserApi,
    private val vpnApi: VpnApi,
    private val vpnRepositoryImpl: VpnRepositoryImpl,
    private val searchSuggestionsApi: SearchSuggestionsApi,

    private val db: DatabaseRepository
) : BrowserApiRepository {

    /**
     * Scope shared by the init work. The SupervisorJob keeps a failing child from cancelling its
     * sibling, and the handler logs uncaught throwables instead of letting them propagate.
     */
    private val scope = CoroutineScope(
        Dispatchers.IO +
                SupervisorJob() +
                CoroutineExceptionHandler { _, t ->
                    Log.e("FATAL EXC C", "$t")
                }
    )

    /**
     * The browser init is fire-and-forget, so a caller joining the returned Job waits only for the
     * VPN storage init.
     */
    override fun init(): Job {
        scope.launch {
            safeApiCall { browserApi.init() }.resolve()
        }
        return scope.launch {
            safeApiCall {
                vpnRepositoryImpl.initWithFirebaseStorage()
            }.resolve()
        }
    }

    override suspend fun getQuerySuggestions(
        q: String,
        engine: SearchEngine
    ): List<QuerySuggestion> = try {
        val raw = safeApiCall {
            Log.d("BrowserApiRepositoryImpl", "Getting suggestions for $engine, query: <$q>")
            when (engine) {
                SearchEngine.GOOGLE -> {
                    searchSuggestionsApi.getForGoogle(query = q)
                }
                SearchEngine.YANDEX -> {
                    searchSuggestionsApi.getForYandex(query = q)
                }
                SearchEngine.DUCKDUCKGO -> {
                    searchSuggestionsApi.getForDuckDuck(query = q)
                }
                SearchEngine.BING -> {
                    // Only Bing needs an extra client id, which comes from BingUtils on every
                    // request.
                    searchSuggestionsApi.getForBing(clientId = BingUtils.getClientId(), query = q)
                }
            }
        }.resolve()

        // The parser is chosen by the same engine as the request, so the response format matches.
        // A null raw result skips parsing, and the code below turns it into an empty list.
        val result = raw?.let { getParser(engine).parseSuggestions(it) }

        Log.d("BrowserApiRepositoryImpl", "Suggestions [$engine]: $result")

        result
            ?: emptyList()
    } catch (e: Exception) {
        // Any exception from the request or from parsing ends here as an empty list, so callers
        // never see it.
        Log.e("BrowserApiRepositoryImpl", "Failed to get query suggestion", e)
        emptyList()
    }

    /**
     * Switches to the IO dispatcher itself; toEntity is applied only when resolve yields a
     * non-null response.
     */
    override suspend fun getToken(productId: String, purchaseToken: String): VpnTokenEntity? =
        withContext(Dispatchers.IO) {
            safeApiCall {
                vpnApi.getSubscriptionToken(SubscriptionTokenBody(productId, purchaseToken))
            }.resolve()?.toEntity()
        }

    override suspend fun sendFeedback(topic: String, email: String?, text: String) {
        // A null email is sent as an empty string, since FeedbackPostEntity receives
        // email.orEmpty().
        safeApiCall { browserApi.feedback(FeedbackPostEntity(topic, email.orEmpty(), text)) }.resolve()
    }

    /**
     * The exhaustive when has no else branch, so adding a SearchEngine value forces updates here
     * and in the request switch above.
     */
    private fun getParser(engine: SearchEngine): SearchEngineResponseParser = when (engine) {
        SearchEngine.GOOGLE -> GoogleResponseParser
        SearchEngine.YANDEX -> YandexResponseParser
        SearchEngine.DUCKDUCKGO -> DuckduckgoResponseParser
        SearchEngine.BING -> BingResponseParser
    }
}
