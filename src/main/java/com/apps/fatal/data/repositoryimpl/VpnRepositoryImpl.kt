package com.apps.fatal.data.repositoryimpl

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import com.apps.fatal.app_domain.repositories.entities.VpnTokenEntity
import com.apps.fatal.common_domain.GlobalStorage
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

var vpnToken: VpnTokenEntity? = null
    get() {
        if (field == null) {
            // runBlocking blocks the calling thread on the first DataStore read. This only happens
            // while nothing is cached.
            field = runBlocking {
                val key: Preferences.Key<String> = PreferencesKeys.stringKey(VpnTokenEntity::class.java.simpleName)
                GlobalStorage.dataStore.data.first()[key]?.let {
                    GlobalStorage.gson.fromJson(it, VpnTokenEntity::class.java)
                }
            }
        }
        // expDate is in seconds; an expired token is dropped
        field = field?.takeIf { Date(it.expDate * 1000).time >= Date().time }
        // An expired token leaves null cached, so the next read returns to storage.
        return field
    }
    private set
