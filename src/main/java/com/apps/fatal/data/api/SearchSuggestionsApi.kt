/*
 * Fetches search suggestions from four engines; each method's @Url default is an absolute address
 * that replaces the base URL, and each engine names its query parameter differently.
 */
package com.apps.fatal.data.api

import com.apps.fatal.data.models.DuckDuckSuggestion
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface SearchSuggestionsApi {

    @GET
    suspend fun getForDuckDuck(
        @Url url: String = DUCK_ROUTE,
        @Query(DUCK_QUERY) query: String
    ): List<DuckDuckSuggestion>

    /**
     * Google answers arrive as an untyped JSON array that the caller must unpack.
     */
    @GET
    suspend fun getForGoogle(
        @Url url: String = GOOGLE_ROUTE,
        @Query(GOOGLE_QUERY) query: String
    ): List<Any>

    /**
     * Bing also needs a client id in cvid and answers with an untyped JSON object.
     */
    @GET
    suspend fun getForBing(
        @Url url: String = BING_ROUTE,
        @Query(BING_CLIENT_ID) clientId: String,
        @Query(BING_QUERY) query: String
    ): Map<String, Any>

    @GET
    suspend fun getForYandex(
        @Url url: String = YANDEX_ROUTE,
        @Query(YANDEX_QUERY) query: String
    ): List<Any>

    companion object {
        const val DUCK_ROUTE = "https://duckduckgo.com/ac/"
        // Fixed parameters sit in the route, and Retrofit appends the query parameter after them.
        const val GOOGLE_ROUTE = "https://suggestqueries.google.com/complete/search?output=chrome"
        const val BING_ROUTE = "https://www.bing.com/AS/Suggestions?pt=page.home&csr=1"
        const val YANDEX_ROUTE = "https://ya.ru/suggest/suggest-ya.cgi?v=4"

        const val DUCK_QUERY = "q"
        const val GOOGLE_QUERY = "q"
        const val BING_QUERY = "qry"
        const val BING_CLIENT_ID = "cvid"
        const val YANDEX_QUERY = "part"
    }
}
