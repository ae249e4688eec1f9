/*
 * Keeps the downloads screen state: the downloaded files (newest first, with cached sizes), the
 * idle, search or selection mode and the search query, all published through one StateFlow. At
 * construction it subscribes to download updates on the IO dispatcher and rebuilds the whole list
 * on each notification. It also collects typed search text. Mode methods change only that state
 * through copy. Search text reaches the state only while the state reports search as active.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.apps.fatal.common_domain.BaseApplication
import com.apps.fatal.common_ui.DEFAULT_SEARCH_DEBOUNCE_MS
import com.apps.fatal.common_ui.DownloadsHelper
import com.apps.fatal.common_ui.mvvm.BaseViewModel
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import timber.log.Timber

class DownloadsManagerViewModel @Inject constructor(
) : BaseViewModel() {

  data class FileItem(
    val entity: DownloadsHelper.DownloadEntity,
    val size: Long?
  ) {
    val name: String get() = entity.name
    val time: Date get() = entity.time
    val uri: Uri get() = entity.uri
    /**
     * The key is the URI string, and parseSelectionKey parses it back into a Uri, so a stored key
     * can be passed to getItem.
     */
    val selectionKey: String get() = uri.toString()

    companion object {
      fun parseSelectionKey(value: String): Uri {
        return Uri.parse(value)
      }
    }
  }

  private val _uiState = MutableStateFlow(DownloadsManagerUiState())
  val uiState: StateFlow<DownloadsManagerUiState> = _uiState.asStateFlow()

  private val _searchQuery = MutableStateFlow("")

  /**
   * Only successful measurements are stored, so a failed size lookup is tried again on the next
   * list update. Entries are never removed here.
   */
  private val _sizesCache = mutableMapOf<String, Long>()

  fun getItem(uri: Uri): FileItem? {
    // Returns null before the first list arrives, when allList is still null, or when no item has
    // this URI.
    return _uiState.value.allList?.find { it.uri == uri }
  }

  fun enterSelectionMode() {
    Timber.v("enterSelectionMode()")
    _uiState.update {
      it.copy(mode = DownloadsManagerUiState.Mode.SELECTION)
    }
  }

  fun exitSelectionMode() {
    Timber.v("exitSelectionMode()")
    // Does nothing outside selection mode, so a stray call cannot reset search or idle mode.
    if (_uiState.value.mode != DownloadsManagerUiState.Mode.SELECTION) {
      return
    }
    _uiState.update {
      // Selecting inside filtered search results returns to SEARCH rather than IDLE, so the filter
      // stays in place.
      val newMode = if (it.isFilteredBySearch) {
        DownloadsManagerUiState.Mode.SEARCH
      } else {
        DownloadsManagerUiState.Mode.IDLE
      }
      it.copy(mode = newMode)
    }
  }

  fun enterSearchMode() {
    Timber.v("enterSearchMode()")
    _uiState.update {
      // Search opens with an empty query, while exitSearchMode sets the query to null.
      it.copy(mode = DownloadsManagerUiState.Mode.SEARCH, searchQuery = "")
    }
  }

  fun exitSearchMode() {
    Timber.v("exitSearchMode()")
    _uiState.update {
      it.copy(mode = DownloadsManagerUiState.Mode.IDLE, searchQuery = null)
    }
  }

  fun onSearchQueryChanged(query: String) {
    Timber.v("onSearchQueryChanged($query)")
    _searchQuery.value = query
  }

  init {
    viewModelScope.launch(Dispatchers.IO) {
      DownloadsHelper.subscribeForUpdates { onListUpdated(DownloadsHelper.getAllDownloads()) }
    }

    viewModelScope.launch {
      // Text is emitted only after typing pauses for DEFAULT_SEARCH_DEBOUNCE_MS. Repeated values
      // are dropped, and queries that arrive while search is inactive are discarded, not kept for
      // later.
      _searchQuery
        .debounce(DEFAULT_SEARCH_DEBOUNCE_MS)
        .distinctUntilChanged()
        .collectLatest { query ->
          if (_uiState.value.isSearchCurrentlyActive) {
            _uiState.update {
              it.copy(searchQuery = query)
            }
          }
        }
    }
  }

  private suspend fun onListUpdated(list: List<DownloadsHelper.DownloadEntity>) {
    val allList = withContext(Dispatchers.IO) {
      val appContext = BaseApplication.appContext
      // Sorts by epoch milliseconds in descending order, so the newest download comes first.
      list.sortedByDescending { it.time.time }
        .map { item ->
          val key = item.uri.toString()
          // Sizes are cached per URI so each file is measured only once
          val size = _sizesCache[key] ?: runCatching {
            DownloadsHelper.getFileSizeFromUriRaw(appContext, item.uri)
          }.onSuccess { _sizesCache[key] = it }
            .onFailure { Timber.e(it, "Failed to get file size for %s", item.uri) }
            .getOrNull()

          FileItem(
            entity = item,
            size = size
          )
        }
    }
    // The rebuilt list replaces allList in a single update.
    _uiState.update { it.copy(allList = allList) }
  }
}
