/*
 * Holds the bottom bar's state in a StateFlow, and each setter replaces one part of it with a
 * copied state. The mode moves between navigation, the passwords bar and find-on-page. The
 * passwords bar is entered conditionally only from navigation mode with autofill enabled, and is
 * reset only when it is the current mode. Callers collect uiState to redraw.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

import com.apps.fatal.common_domain.entities.JsAuthFormEntity
import com.apps.fatal.common_ui.mvvm.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class BottomAppBarViewModel @Inject constructor() : BaseViewModel() {

    /**
     * This private mutable source is exposed read-only as uiState, so only this class writes it.
     */
    private val _uiState = MutableStateFlow(BottomAppBarUiState())
    val uiState: StateFlow<BottomAppBarUiState> = _uiState.asStateFlow()

    fun setNavBarState(value: BottomAppBarUiState.NavBarState) {
        Timber.v("setNavBarState()")
        _uiState.update { it.copy(navBarState = value) }
    }

    fun setPasswordBarMode() {
        Timber.v("setPasswordBarMode()")
        _uiState.update { it.copy(mode = BottomAppBarUiState.Mode.PASSWORDS_BAR) }
    }

    /**
     * For example, in SEARCH_ON_PAGE nothing changes, while in NAVIGATION_ONLY with autofill
     * enabled the mode becomes PASSWORDS_BAR.
     */
    fun setPasswordBarModeIfAppropriate() {
        Timber.v("setPasswordBarModeIfAppropriate()")
        _uiState.value.let { state ->
            if (
                state.mode == BottomAppBarUiState.Mode.NAVIGATION_ONLY
                && state.autofillPasswords.isEnabled
            ) setPasswordBarMode()
        }
    }

    /**
     * Any other mode, such as SEARCH_ON_PAGE, is left as it is, so closing the passwords bar
     * cannot cancel find-on-page.
     */
    fun resetModeIfPasswordBar() {
        Timber.v("resetModeIfPasswordBar()")
        if (_uiState.value.mode == BottomAppBarUiState.Mode.PASSWORDS_BAR) {
            resetMode()
        }
    }

    fun setFindOnPageMode() {
        Timber.v("setFindOnPageMode()")
        _uiState.update { it.copy(mode = BottomAppBarUiState.Mode.SEARCH_ON_PAGE) }
    }

    fun resetMode() {
        Timber.v("resetMode()")
        _uiState.update { it.copy(mode = BottomAppBarUiState.Mode.NAVIGATION_ONLY) }
    }

    /**
     * A null list counts as empty, so passing null where the current list is empty emits nothing.
     * Lists are compared element by element with equals.
     */
    fun setAutofillPasswords(isEnabled: Boolean, suggestions: List<JsAuthFormEntity>?) {
        val current = _uiState.value.autofillPasswords
        val newSuggestions = suggestions ?: emptyList()
        // Only emit a new state when something actually changed
        if (!(
                current.isEnabled == isEnabled
                        && current.suggestions == newSuggestions
                )
        ) {
            Timber.v("setAutofillPasswords(), isEnabled = $isEnabled")
            _uiState.update {
                it.copy(
                    autofillPasswords = BottomAppBarUiState.AutofillPasswords(
                        isEnabled,
                        newSuggestions
                    )
                )
            }
        }
    }

    /**
     * Both flags are written in one update, so BACK and FORWARD in isTabActive come from the same
     * step.
     */
    fun updateNavigationState(canGoBack: Boolean, canGoForward: Boolean) {
        Timber.v("updateNavigationState(), canGoBack = $canGoBack, canGoForward = $canGoForward")
        _uiState.update { it.copy(canGoBack = canGoBack, canGoForward = canGoForward) }
    }

    fun hide() {
        Timber.v("hide()")
        _uiState.update { it.copy(isHidden = true) }
    }

    fun show() {
        Timber.v("show()")
        _uiState.update { it.copy(isHidden = false) }
    }

    /**
     * Passing NONE here makes hasAppBar false.
     */
    fun setAppearanceMode(value: BottomAppBarUiState.AppearMode) {
        Timber.v("setAppearanceMode(), value = $value")
        _uiState.update { it.copy(appearMode = value) }
    }
}
