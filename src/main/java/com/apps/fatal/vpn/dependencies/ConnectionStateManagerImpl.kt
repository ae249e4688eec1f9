/*
 * Keeps the connection state in an in-memory StateFlow for immediate readers and copies every
 * change to StateStorage in background coroutines, launched on a child scope of the given one.
 */
package com.apps.fatal.vpn.dependencies

import com.lanlevio.basevpn.logger.Logger
import com.lanlevio.basevpn.refactor.ConnectionStateManager
import com.lanlevio.basevpn.state.ConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ConnectionStateManagerImpl(
    private val logger: Logger,
    private val stateStorage: StateStorage,
    private val scope: CoroutineScope
) : ConnectionStateManager {

    private val coroutineScope = scope.childScope()

    private val _state = MutableStateFlow(ConnectionState.DISCONNECTED)

    private val persistMutex = Mutex()

    override val state: StateFlow<ConnectionState> = _state.asStateFlow()

    override fun updateState(newState: ConnectionState) {
        _state.value = newState
        logger.d("Connection state updated to $newState")
        coroutineScope.launch {
            persistMutex.withLock {
                // Writes the current value rather than newState, so the last write to run stores
                // the newest state even if launches run out of order; the mutex stops writes from
                // overlapping.
                stateStorage.setCurrentState(_state.value)
            }
        }
    }
}
