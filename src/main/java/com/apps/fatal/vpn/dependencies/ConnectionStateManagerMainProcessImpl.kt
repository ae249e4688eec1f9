/*
 * Sends state changes to StateStorage without keeping them here. Nothing in this class updates
 * state, so it stays DISCONNECTED. Each updateState launches its own write in a child scope, with
 * no ordering between concurrent writes.
 */
package com.apps.fatal.vpn.dependencies

import com.lanlevio.basevpn.refactor.ConnectionStateManager
import com.lanlevio.basevpn.state.ConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ConnectionStateManagerMainProcessImpl(
    private val stateStorage: StateStorage,
    scope: CoroutineScope
) : ConnectionStateManager {

    private val coroutineScope = scope.childScope()

    override val state: StateFlow<ConnectionState> = MutableStateFlow(ConnectionState.DISCONNECTED)

    override fun updateState(newState: ConnectionState) {
        coroutineScope.launch {
            stateStorage.setCurrentState(newState)
        }
    }
}
