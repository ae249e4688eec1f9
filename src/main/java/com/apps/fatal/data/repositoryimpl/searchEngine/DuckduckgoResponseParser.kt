/*
 * Extracts query suggestions from a list of DuckDuckSuggestion objects, keeping each non-null
 * phrase that the base validation accepts. Elements of other types are silently dropped, and a
 * non-list input throws.
 */
package com.apps.fatal.data.repositoryimpl.searchEngine

import com.apps.fatal.app_domain.common.QuerySuggestion
import com.apps.fatal.data.models.DuckDuckSuggestion

object DuckduckgoResponseParser : SearchEngineResponseParser() {
    override fun parseSuggestions(data: Any): List<QuerySuggestion> {
        if (data !is List<*>) throw IllegalArgumentException("Invalid data type, expected list")
        return data.filterIsInstance<DuckDuckSuggestion>()
            .mapNotNull { it.phrase }
            .mapNotNull { createSearchSuggestion(value = it) }
    }
}
