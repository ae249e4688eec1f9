/*
 * Declares the VPN server data source: server lists as a one-shot call or a Flow, lookup by id,
 * and suspending setup and config loading. It also defines a string preference entry keyed
 * "vpnConfig__".
 */
package com.apps.fatal.vpn_domain.repositories

import androidx.datastore.preferences.core.stringPreferencesKey
import com.apps.fatal.common_domain.SettingsValueData
import com.apps.fatal.vpn_domain.entities.VpnServerEntity
import kotlinx.coroutines.flow.Flow

interface VpnRepository {
    suspend fun initWithFirebaseStorage()
    suspend fun getInitialServer(initialServerCallback: InitialServerCallback)
    fun getServersFlow(): Flow<List<VpnServerEntity>>
    /**
     * By default pinging is off, caching is on, and no callback is passed.
     */
    suspend fun getServers(
        ping: Boolean = false,
        cache: Boolean = true,
        initialServerCallback: InitialServerCallback? = null
    ): List<VpnServerEntity>

    suspend fun getServerById(id: Int): VpnServerEntity?
    suspend fun getAppConfig()
}

val VPN_CONFIG =
    SettingsValueData<String>(stringPreferencesKey("vpnConfig__"), null)
