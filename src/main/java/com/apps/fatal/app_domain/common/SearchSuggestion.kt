/*
 * Suggestion that carries only the query text to offer for search.
 */
package com.apps.fatal.app_domain.common

data class SearchSuggestion(
    val query: String,
) : QuerySuggestion()
