/*
 * Stores the connection state as its enum name under one Preferences DataStore key. Writes and
 * one-shot reads run on Dispatchers.IO. currentStateFlow maps every DataStore emission, so
 * observers see what setCurrentState writes. A missing value reads as DISCONNECTED.
 */
package com.apps.fatal.vpn.dependencies

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.lanlevio.basevpn.state.ConnectionState
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class DataStoreStateStorage @Inject constructor(
    private val dataStore: DataStore<Preferences>
) : StateStorage {

    private val key = stringPreferencesKey(CONNECTION_STATE_KEY)

    override suspend fun setCurrentState(newState: ConnectionState) {
        withContext(Dispatchers.IO) {
            dataStore.edit {
                it[key] = newState.name
            }
        }
    }

    override suspend fun getCurrentState(): ConnectionState {
        return withContext(Dispatchers.IO) {
            // The result is null if the data flow completes empty or the key is unset, and both
            // cases fall back to DISCONNECTED.
            dataStore.data.firstOrNull()?.get(key).toConnectionState()
        }
    }

    override val currentStateFlow: Flow<ConnectionState>
        get() = dataStore.data.map { it[key].toConnectionState() }

    /**
     * valueOf throws IllegalArgumentException if a stored name matches no ConnectionState
     * constant.
     */
    private fun String?.toConnectionState(): ConnectionState =
        ConnectionState.valueOf(this ?: ConnectionState.DISCONNECTED.name)

    private companion object {
        private const val CONNECTION_STATE_KEY = "CONNECTION_STATE_KEY"
    }
}
