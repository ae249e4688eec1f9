/*
 * Keeps the home page settings screen state in step with a settings flow for as long as the view
 * model lives, exposing it as a read-only StateFlow.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

import androidx.lifecycle.viewModelScope
import com.apps.fatal.common_ui.mvvm.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class HomePageSettingsViewModel @Inject constructor() : BaseViewModel() {
    /**
     * Starts with null settings so observers get a value before the flow first emits.
     */
    private val _uiState = MutableStateFlow(HomePageSettingsUiState(null))
    val uiState: StateFlow<HomePageSettingsUiState> get() = _uiState

    init {
        Timber.v("init HomePageSettingsViewModel")
        viewModelScope.launch {
            // Each emitted settings value replaces the one in state; collectLatest cancels the
            // work for an older value when a newer one arrives.
            HomePageSettings.flow().collectLatest { settings ->
                _uiState.update { state -> state.copy(settings = settings) }
            }
        }
    }
}
