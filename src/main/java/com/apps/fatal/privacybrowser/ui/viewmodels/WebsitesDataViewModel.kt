/*
 * Holds the state of a screen listing stored website data: the sites sorted by size, selection and
 * search modes, and a flag shown while sites are being cleared. Search text passes through a
 * private flow that is debounced and deduplicated, and it reaches the state only while search mode
 * is on. Clearing takes two steps: startClearSites records the start time and raises the flag,
 * then onClearSitesStateChanged with DONE waits out any remaining minimum time before lowering the
 * flag and resetting the start time.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

import androidx.lifecycle.viewModelScope
import com.apps.fatal.common_ui.DEFAULT_SEARCH_DEBOUNCE_MS
import com.apps.fatal.common_ui.mvvm.BaseViewModel
import com.apps.fatal.privacybrowser.common.TIME_NOW
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject
import timber.log.Timber

private const val MIN_CLEAR_SITES_TIME_MS = 1500

class WebsitesDataViewModel @Inject constructor() : BaseViewModel() {
    private val _uiState = MutableStateFlow(WebsitesDataUiState())
    val uiState = _uiState.asStateFlow()

    private val _searchQuery = MutableStateFlow("")

    init {
        viewModelScope.launch {
            _searchQuery
                .debounce(DEFAULT_SEARCH_DEBOUNCE_MS)
                .distinctUntilChanged()
                .collectLatest {
                    // Queries that settle while search mode is off are dropped, so text typed
                    // before enterSearchMode never reaches the state.
                    if (_uiState.value.isInSearchMode) {
                        _uiState.update { state -> state.copy(searchQuery = it) }
                    }
                }
        }
    }

    fun setData(data: List<SettingsViewModel.SiteDataInfo>) {
        Timber.v("setData(${data.size} items)")
        // Largest sites come first, so sizes 10, 300 and 50 are stored as 300, 50, 10.
        val sorted = data.sortedByDescending { it.totalSize }
        _uiState.update {
            it.copy(
                allList = sorted
            )
        }
    }

    private var clearSitesStartTime = 0L

    fun startClearSites() {
        Timber.v("startClearSites()")
        // Only the first start of an overlapping clear records the time, so calling this again
        // while cleaning does not extend the minimum display window.
        if (!_uiState.value.isCleaningInProgress) {
            clearSitesStartTime = TIME_NOW
        }
        _uiState.update { state ->
            state.copy(
                isInSelectionMode = false,
                isCleaningInProgress = true
            )
        }
    }

    suspend fun onClearSitesStateChanged(state: SettingsViewModel.ClearSitesState) {
        Timber.v("onClearSitesStateChanged($state)")
        when (state) {
            // Any state other than DONE returns early, which leaves both the flag and the start
            // time unchanged.
            SettingsViewModel.ClearSitesState.DONE -> delayAfterClearSitesIfNeed()
            else -> return
        }
        clearSitesStartTime = 0
        _uiState.update { it.copy(isCleaningInProgress = false) }
    }

    // Keeps the cleaning state visible for at least MIN_CLEAR_SITES_TIME_MS.
    private suspend fun delayAfterClearSitesIfNeed() {
        // If cleaning started at 1000 and DONE arrives at 1800, the delay is 1000 + 1500 - 1800 =
        // 700 ms; if DONE arrives at 3000, the result is -500 and there is no delay.
        val delayMs = clearSitesStartTime.plus(MIN_CLEAR_SITES_TIME_MS) - TIME_NOW
        if (delayMs > 0) {
            Timber.v("Adding a delay $delayMs ms")
            delay(delayMs)
        }
    }

    fun enterSelectionMode() {
        Timber.v("enterSelectionMode()")
        _uiState.update {
            it.copy(
                isInSelectionMode = true,
            )
        }
    }

    fun exitSelectionMode() {
        Timber.v("exitSelectionMode()")
        _uiState.update {
            it.copy(
                isInSelectionMode = false,
            )
        }
    }

    fun enterSearchMode() {
        Timber.v("enterSearchMode()")
        // Entering search drops selection mode and starts with an empty query, while
        // exitSearchMode sets the query to null rather than to an empty string.
        _uiState.update {
            it.copy(
                isInSelectionMode = false,
                isInSearchMode = true,
                searchQuery = "",
            )
        }
    }

    fun exitSearchMode() {
        Timber.v("exitSearchMode()")
        _uiState.update {
            it.copy(
                isInSearchMode = false,
                searchQuery = null,
            )
        }
    }

    fun onSearchQueryChanged(query: String) {
        Timber.v("onSearchQueryChanged($query)")
        _searchQuery.value = query
    }
}
