/*
 * Holds the language settings screen state in one state flow. On creation it loads every
 * BrowserLanguage and the stored current one. Typed search text goes into a separate query flow,
 * which is debounced and deduplicated before being copied into the state. Entering search mode
 * resets the query to an empty string, and leaving it sets the query to null.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

import androidx.lifecycle.viewModelScope
import com.apps.fatal.common_domain.BrowserLanguage
import com.apps.fatal.common_domain.LANGUAGE_SETTING
import com.apps.fatal.common_ui.DEFAULT_SEARCH_DEBOUNCE_MS
import com.apps.fatal.common_ui.mvvm.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class SettingsLanguageViewModel @Inject constructor() : BaseViewModel() {

    private val _uiState = MutableStateFlow(SettingLanguageUiState())
    val uiState: StateFlow<SettingLanguageUiState> = _uiState.asStateFlow()
    private val _searchQuery = MutableStateFlow("")

    init {
        viewModelScope.launch {
            // The initial empty query also arrives here after the debounce. A query that arrives
            // while search mode is off is dropped, not saved for later.
            _searchQuery.debounce(DEFAULT_SEARCH_DEBOUNCE_MS).distinctUntilChanged()
                .collectLatest { query ->
                    if (_uiState.value.isInSearchMode) {
                        _uiState.update { states ->
                            states.copy(searchQuery = query)
                        }
                    }
                }
        }

        viewModelScope.launch {
            // Null when no language code is stored.
            val currentLanguage: BrowserLanguage? =
                LANGUAGE_SETTING.getValue()?.let { BrowserLanguage.getByCode(it) }

            _uiState.update { state ->
                state.copy(
                    allList = BrowserLanguage.entries.toList(),
                    current = currentLanguage
                )
            }
        }
    }

    fun saveCurrent(language: BrowserLanguage) {
        Timber.v("saveCurrent($language)")
        // The code is written through editBlocking before the state update, so the stored setting
        // already holds the new code when observers see the new current language.
        LANGUAGE_SETTING.editBlocking(language.code)
        _uiState.update { states ->
            states.copy(
                current = language
            )
        }
    }


    fun enterSearchMode() {
        Timber.v("enterSearchMode()")
        _uiState.update { it.copy(isInSearchMode = true, searchQuery = "") }
    }

    fun exitSearchMode() {
        Timber.v("exitSearchMode()")
        _uiState.update { it.copy(isInSearchMode = false, searchQuery = null) }
    }

    fun onSearchQueryChanged(query: String) {
        Timber.v("onSearchQueryChanged($query)")
        _searchQuery.value = query // debounced before it reaches the ui state
    }


}
