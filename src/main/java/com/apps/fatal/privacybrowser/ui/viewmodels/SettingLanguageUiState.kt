/*
 * Holds the language settings screen state and derives the visible list from the full list and the
 * search text.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

import com.apps.fatal.common_domain.BrowserLanguage

data class SettingLanguageUiState(
    val isInSearchMode: Boolean = false,
    val searchQuery: String? = null,
    val allList: List<BrowserLanguage>? = null,
    val current: BrowserLanguage? = null
) {
    /**
     * Null when allList is null; a null query shows all, otherwise code or name must contain it
     * ignoring case.
     */
    val filteredList: List<BrowserLanguage>?
        get() = allList?.let { list ->
            searchQuery?.let { query ->
                list.filter { it.code.contains(query, true) || it.getLanguageName().contains(query, true) }
            } ?: list
        }

    /**
     * Compares by code and ignores order: true when exactly one list is null, the sizes differ, or
     * a current code is missing from prev.
     */
    fun isSearchResultChanged(prev: SettingLanguageUiState): Boolean {
        val filteredList1 = filteredList
        val filteredList2 = prev.filteredList
        if (filteredList1 == null && filteredList2 == null) return false
        if (filteredList1 == null || filteredList2 == null) return true
        return filteredList1.size != filteredList2.size ||
                filteredList1.any { l1 ->
                    filteredList2.getOrElse(filteredList2.indexOfFirst { l2 ->
                        l1.code == l2.code
                    }) { return true }.code != l1.code
                }
    }
}
