/*
 * Holds the connection state in a MutableStateFlow that starts at DISCONNECTED, and exposes it
 * read-only so only updateState can change it.
 */
package com.lanlevio.basevpn.refactor

import com.lanlevio.basevpn.logger.Logger
import com.lanlevio.basevpn.state.ConnectionState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DefaultConnectionStateManager(private val logger: Logger) :
    ConnectionStateManager {

    private val _state = MutableStateFlow(ConnectionState.DISCONNECTED)
    override val state: StateFlow<ConnectionState>
        get() = _state.asStateFlow()

    override fun updateState(newState: ConnectionState) {
        // StateFlow emits nothing when the new value equals the current one, but the log line
        // below still runs.
        _state.value = newState
        logger.d("Connection state updated to $newState")
    }
}
