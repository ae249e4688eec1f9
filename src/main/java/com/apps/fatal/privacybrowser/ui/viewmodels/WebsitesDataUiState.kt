/*
 * Holds the UI state for the stored website-data list, with selection, search and cleaning flags.
 * filteredList is recomputed on each read from searchQuery and allList. isSearchResultChanged
 * compares it with a previous state's list.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

data class WebsitesDataUiState(
    val isInSelectionMode: Boolean = false,
    val isInSearchMode: Boolean = false,
    val searchQuery: String? = null,
    val allList: List<SettingsViewModel.SiteDataInfo>? = null,
    val isCleaningInProgress: Boolean = false
) {
    val filteredList: List<SettingsViewModel.SiteDataInfo>?
        get() = searchQuery?.let { query -> allList?.filter { it.host.contains(query, true) } } ?: allList

    fun isSearchResultChanged(prev: WebsitesDataUiState): Boolean {
        val prevList = prev.filteredList
        val currentFiltered = filteredList
        if (currentFiltered == null && prevList == null) return false
        if (currentFiltered == null || prevList == null) return true
        if (currentFiltered.size != prevList.size) return true
        if (currentFiltered.isEmpty()) return false
        currentFiltered.forEach { site ->
            if (prevList.isEmpty()) return true
            // Only host membership is checked, so equal-size lists holding the same hosts in
            // another order count as unchanged.
            if (prevList.none { it.host == site.host }) return true
        }
        return false
    }
}
