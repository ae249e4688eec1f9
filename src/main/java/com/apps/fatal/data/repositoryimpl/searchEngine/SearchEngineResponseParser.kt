/*
 * Base for the engine-specific parsers: each parses its own response shape, and all share
 * createSearchSuggestion, which wraps a string in a SearchSuggestion only if it passes validation.
 */
package com.apps.fatal.data.repositoryimpl.searchEngine

import android.webkit.URLUtil

import com.apps.fatal.app_domain.common.QuerySuggestion
import com.apps.fatal.app_domain.common.SearchSuggestion

abstract class SearchEngineResponseParser {
    abstract fun parseSuggestions(data: Any): List<QuerySuggestion>

    /**
     * Returns null for rejected values, so callers can filter with mapNotNull or listOfNotNull.
     */
    protected fun createSearchSuggestion(value: String): QuerySuggestion? {
        return if (isValidSearchSuggestion(value = value)) SearchSuggestion(value) else null
    }

    protected open fun isValidSearchSuggestion(value: String): Boolean {
        return (value.isNotEmpty()
                && !(value.startsWith("{") && value.endsWith("}")) // skip JSON-like objects
                && !URLUtil.isValidUrl(value)) // skip values that are already URLs
    }
}
