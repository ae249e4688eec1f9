/*
 * Holds the menu screen's state in a StateFlow, built from premium status, review availability,
 * the VPN enabled flag and the current VPN server. A manual VPN switch value can override the real
 * state until the connection settles. Setting it starts a coroutine that watches the connection
 * state and clears the override at a later CONNECTED or DISCONNECTED value. Each new call cancels
 * the previous watcher.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

import androidx.lifecycle.viewModelScope
import com.apps.fatal.common_domain.PREMIUM_STATUS
import com.apps.fatal.common_domain.Quadruple
import com.apps.fatal.common_ui.mvvm.BaseViewModel
import com.apps.fatal.privacybrowser.common.utils.RequestReviewUtil
import com.apps.fatal.vpn_domain.VpnUseCase
import com.lanlevio.basevpn.state.ConnectionState
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MenuTabViewModel @Inject constructor(private val vpnUseCase: VpnUseCase) : BaseViewModel() {
    private val _uiState = MutableStateFlow(MenuUiState())
    private var _resetVpnManualEnabledJob: Job? = null
    val uiState: StateFlow<MenuUiState>
        get() = _uiState

    /**
     * combine emits only after every source has a value, so isReady turns true then; filterNotNull
     * keeps null premium or review values out of the state.
     */
    init {
        combine(
            PREMIUM_STATUS.flow.filterNotNull(),
            RequestReviewUtil.isCanReview.filterNotNull(),
            vpnUseCase.enabledStateFlow,
            vpnUseCase.currentVpnStateFlow
        ) { isPremium, isReview, isVpnEnabled, activeVpnServer ->
            Quadruple(isPremium, isReview, isVpnEnabled, activeVpnServer)
        }.onEach { (isPremium, isReview, isVpnEnabled, activeVpnServer) ->
            _uiState.update {
                it.copy(
                    isReviewAvailable = isReview,
                    isVpnRealEnabled = isVpnEnabled,
                    currentVpnServer = activeVpnServer,
                    isPremium = isPremium,
                    isReady = true
                )
            }
        }.launchIn(viewModelScope)
    }

    fun setVpnManualEnabled(isEnabled: Boolean?) {
        updateVpnManualEnabled(isEnabled)
        // Cancelling the earlier watcher stops a stale one from clearing the value just set.
        _resetVpnManualEnabledJob?.cancel()
        _resetVpnManualEnabledJob = null
        // A null value only clears the override, so no watcher is started.
        if (isEnabled == null) return

        _resetVpnManualEnabledJob = viewModelScope.launch {
            // The first collected state is the current one; only a later settled state resets the manual value.
            var isReadyToCancel = false
            vpnUseCase.connectionStateFlow.collectLatest { connectionState ->
                if ((connectionState == ConnectionState.CONNECTED || connectionState == ConnectionState.DISCONNECTED) && isReadyToCancel) {
                    updateVpnManualEnabled(null)
                    // Refers to the launched coroutine's scope, so collection ends after one
                    // reset.
                    cancel()
                }
                isReadyToCancel = true
            }
        }.apply {
            invokeOnCompletion {
                // A later call may already have stored a newer job, which must stay.
                if (_resetVpnManualEnabledJob == this) {
                    _resetVpnManualEnabledJob = null
                }
            }
        }
    }

    private fun updateVpnManualEnabled(isEnabled: Boolean?) {
        _uiState.update {
            it.copy(isVpnManualEnabled = isEnabled)
        }
    }

    fun setIsAppDefault(isAppDefault: Boolean) {
        _uiState.update {
            it.copy(isAppDefault = isAppDefault)
        }
    }
}
