/*
 * Immutable state for the downloads screen. filteredList is derived on each read from allList and
 * searchQuery, and both size totals are summed from those lists. isSearchResultChanged compares
 * the filtered results of two states.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

data class DownloadsManagerUiState(
    val mode: Mode = Mode.IDLE,
    val allList: List<DownloadsManagerViewModel.FileItem>? = null,
    val searchQuery: String? = null,
) {

    enum class Mode {
        /**
         * Default "browsing" mode
         */
        IDLE,

        /**
         * Search field is open
         */
        SEARCH,

        /**
         * Selection mode is active
         */
        SELECTION
    }

    val totalSize: Long
        get() = calculateSize(allList)

    val filteredSize: Long
        get() = calculateSize(filteredList)

    val isSearchCurrentlyActive: Boolean
        get() = mode == Mode.SEARCH

    val isFilteredBySearch: Boolean
        get() = searchQuery != null

    /**
     * A null allList gives null. A null query returns the whole list, and otherwise names are
     * matched by case-insensitive substring, so "PDF" matches "a.pdf".
     */
    val filteredList: List<DownloadsManagerViewModel.FileItem>?
        get() = allList?.let { list ->
            searchQuery?.let { query ->
                list.filter { it.name.contains(query, ignoreCase = true) }
            } ?: list
        }

    /**
     * Compares search results of current state with [prev] state
     */
    fun isSearchResultChanged(prev: DownloadsManagerUiState): Boolean {
        val currentList = filteredList
        val prevList = prev.filteredList

        // Items are compared by name only and order is ignored. Two lists of equal size whose
        // current names all appear in the previous list count as unchanged.
        return when {
            currentList == null && prevList == null -> false
            currentList == null || prevList == null -> true
            currentList.size != prevList.size -> true
            else -> currentList.any { current ->
                prevList.none { it.name == current.name }
            }
        }
    }

    private fun calculateSize(list: List<DownloadsManagerViewModel.FileItem>?): Long {
        // Items with a null size add 0, and a null list totals 0.
        return list?.sumOf { it.size ?: 0L } ?: 0L
    }
}
