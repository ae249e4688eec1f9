/*
 * Extracts query suggestions from a Google response list by discarding map elements, flattening
 * the rest and keeping the validated strings. A non-list input throws.
 */
package com.apps.fatal.data.repositoryimpl.searchEngine

import com.apps.fatal.app_domain.common.QuerySuggestion
import com.apps.fatal.common_domain.flattenList
import com.google.gson.internal.LinkedTreeMap

object GoogleResponseParser : SearchEngineResponseParser() {
    override fun parseSuggestions(data: Any): List<QuerySuggestion> {
        if (data !is List<*>) throw IllegalArgumentException("Invalid data type, expected list")
        // Map elements are removed before flattenList. The first flattened element is then
        // dropped, and only strings are kept and validated.
        return data
            .sanitize()
            .flattenList()
            .drop(1)
            .filterIsInstance<String>()
            .mapNotNull { createSearchSuggestion(it) }
    }

    private fun List<*>.sanitize(): List<Any?> {
        return filter { it !is LinkedTreeMap<*, *> }
    }
}
