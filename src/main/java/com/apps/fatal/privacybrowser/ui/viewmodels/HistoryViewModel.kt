/*
 * Backs a bookmarks or history list: init picks the source, pushes every repository update into a
 * replaying shared flow, and reloads a fresh snapshot whenever the debounced search query changes.
 * The public tabsFlow filters each list by the query current at emission time. Bookmark swaps go
 * through a flow and reach the repository one at a time, in order. loadCachedTabs reads bookmarks
 * until init sets the mode.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

import androidx.lifecycle.viewModelScope
import com.apps.fatal.app_domain.repositories.TabsRepository
import com.apps.fatal.app_domain.repositories.entities.TabEntity
import com.apps.fatal.common_ui.mvvm.BaseViewModel
import com.apps.fatal.app_domain.common.JetUrl
import com.apps.fatal.data.models.url.toUrl
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transform

class HistoryViewModel @Inject constructor(
    private val tabsRepository: TabsRepository
) : BaseViewModel() {

    /**
     * replay = 1 lets a new collector of tabsFlow get the last list at once.
     */
    private val _tabsFlow = MutableSharedFlow<List<TabEntity>>(replay = 1)

    /**
     * Without replay or buffer, emit suspends until the collector started in init takes the pair,
     * and that collector exists only in bookmark mode.
     */
    private val swapsFlow = MutableSharedFlow<Pair<Int, Int>>()
    private val _searchQuery = MutableStateFlow("")
    private val _searchState = MutableStateFlow(BookmarksSearchState.INACTIVE)

    val tabsFlow: Flow<List<TabEntity>>
        get() = _tabsFlow
            .asSharedFlow()
            .transform {
                // The query is read when a list arrives, so a query change shows up only after the
                // reload in init re-emits a list.
                emit(it.filterByQuery(searchQuery.value))
            }

    // Matches the query against the lowercased title and URL joined by a separator
    private fun List<TabEntity>.filterByQuery(q: String): List<TabEntity> {
        return if (q.isNotEmpty()) {
            // The separator stops matches from spanning title and URL: title "ab" and URL "cd"
            // give "ab|_|_|cd", so "bc" does not match, while "AB" matches after lowercasing.
            filter {
                "${it.title.lowercase()}|_|_|${it.url.value.lowercase()}".contains(
                    q.lowercase()
                )
            }
        } else this
    }

    val searchQuery: StateFlow<String>
        get() = _searchQuery.asStateFlow()
    val searchState: StateFlow<BookmarksSearchState>
        get() = _searchState.asStateFlow()

    /**
     * Stays true until init runs, so earlier loadCachedTabs calls read bookmarks.
     */
    private var isForBookmarks: Boolean = true

    @OptIn(FlowPreview::class)
    fun init(isForBookmarks: Boolean = true) {
        this.isForBookmarks = isForBookmarks

        if (isForBookmarks) {
            viewModelScope.launch(Dispatchers.IO) {
                swapsFlow.collect {
                    tabsRepository.swapBookmarks(it.first, it.second)
                }
            }
        }

        // The StateFlow's initial "" triggers a first load; typing "a" then "ab" within 100 ms
        // reloads once for "ab", and collectLatest cancels an unfinished reload when a newer query
        // arrives.
        viewModelScope.launch(Dispatchers.IO) {
            searchQuery
                .debounce(DEBOUNCE)
                .distinctUntilChanged()
                .collectLatest {
                    _tabsFlow.emit(loadCachedTabs())
                }
        }

        viewModelScope.launch(Dispatchers.IO) {
            val flow = if (isForBookmarks) {
                tabsRepository.getBookmarkFlow()
            } else {
                tabsRepository.getHistoryFlow()
            }

            // Each repository update replaces the shown list unfiltered here; filtering happens in
            // tabsFlow.
            flow.collectLatest {
                _tabsFlow.emit(it)
            }
        }
    }

    suspend fun loadCachedTabs(): List<TabEntity> = withContext(Dispatchers.IO) {
        val flow = if (isForBookmarks) {
            tabsRepository.getBookmarkFlow()
        } else {
            tabsRepository.getHistoryFlow()
        }

        // first() takes just the current snapshot rather than following updates.
        return@withContext flow.first().filterByQuery(searchQuery.value)
    }

    fun changeSearchState(state: BookmarksSearchState) {
        _searchState.value = state
    }

    fun search(q: String) {
        _searchQuery.value = q
    }

    fun deleteEntry(id: Int): Job = viewModelScope.launch(Dispatchers.IO) { tabsRepository.deleteById(id) }

    fun deleteBookmark(url: JetUrl): Job = viewModelScope.launch(Dispatchers.IO) {
        tabsRepository.deleteBookmarkByUrl(url.toUrl())
    }

    fun updateBookmark(tabEntity: TabEntity): Job = viewModelScope.launch(Dispatchers.IO) {
        tabsRepository.insertBookmark(tabEntity.id, tabEntity)
    }

    /**
     * runBlocking holds the calling thread until the collector receives the pair.
     */
    fun swapBookmarksPlaces(id0: Int, id1: Int) = runBlocking { swapsFlow.emit(Pair(id0, id1)) }


    private companion object {
        /**
         * Milliseconds between the last query change and the reload.
         */
        const val DEBOUNCE = 100L
    }
}
