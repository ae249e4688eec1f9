/*
 * Turns a decoded Bing suggestion response into query suggestions. The input must be a map; its
 * list under the "s" key is read, and each map item's "q" string has two marker characters
 * stripped before the base class validates it. A missing list, non-map items and items without a
 * query are logged and skipped, and only a non-map input throws.
 */
package com.apps.fatal.data.repositoryimpl.searchEngine

import android.util.Log

import com.apps.fatal.app_domain.common.QuerySuggestion

object BingResponseParser : SearchEngineResponseParser() {
    override fun parseSuggestions(data: Any): List<QuerySuggestion> {
        if (data !is Map<*, *>) throw IllegalArgumentException("Invalid data type, expected map")
        // A safe cast gives null when the key is absent or its value is not a list, and
        // filterIsInstance turns a list holding only non-maps into an empty list.
        val rawSuggestions = data.get(KEY_SUGGESTIONS) as? List<*>
        val suggestions = rawSuggestions?.filterIsInstance<Map<*, *>>()
        if (suggestions == null) {
            Log.w(javaClass.simpleName, "No suggestions list (key <$KEY_SUGGESTIONS>) found in data: $data")
            return emptyList()
        }
        if (suggestions.isEmpty()) {
            // An empty list in the response returns quietly, but a non-empty list whose items were
            // all non-maps is logged.
            if (!rawSuggestions.isNullOrEmpty()) Log.w(javaClass.simpleName, "Suggestions list (key <$KEY_SUGGESTIONS>) have unexpected items. Data: $data")
            return emptyList()
        }
        // mapNotNull drops items with no string query as well as queries rejected by
        // createSearchSuggestion.
        return suggestions.mapNotNull { responseSuggestion ->
            val query = responseSuggestion.get(KEY_QUERY) as? String
            if (query == null) {
                Log.w(javaClass.simpleName, "No query (key <$KEY_QUERY>) found in suggestion: $responseSuggestion")
                null
            } else {
                createSearchSuggestion(value = clearQuery(query))
            }
        }
    }

    private const val KEY_QUERY = "q"
    private const val KEY_SUGGESTIONS = "s"

    private fun clearQuery(value: String): String {
        return value.replace("\uE000", "").replace("\uE001", "")
    }
}
