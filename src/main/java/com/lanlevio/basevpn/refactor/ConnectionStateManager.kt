/*
 * Exposes the current ConnectionState as a read-only StateFlow and lets callers set a new one.
 */
package com.lanlevio.basevpn.refactor

import com.lanlevio.basevpn.state.ConnectionState
import kotlinx.coroutines.flow.StateFlow

interface ConnectionStateManager {
    val state: StateFlow<ConnectionState>

    fun updateState(newState: ConnectionState)
}
