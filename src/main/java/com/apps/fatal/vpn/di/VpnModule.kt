/*
 * Dagger module that binds the VPN manager and state storage interfaces to their implementations
 * and provides one shared DataStore.
 */
package com.apps.fatal.vpn.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.apps.fatal.vpn.VpnManagerImpl
import com.apps.fatal.vpn.dependencies.DataStoreStateStorage
import com.apps.fatal.vpn.dependencies.StateStorage
import com.apps.fatal.vpn.dependencies.getStateStorage
import com.apps.fatal.vpn_domain.VpnManager
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal abstract class VpnModule {

    @Binds
    @Singleton
    internal abstract fun bindVpnManager(vpnManager: VpnManagerImpl): VpnManager

    /**
     * Consumers of StateStorage receive the singleton DataStoreStateStorage.
     */
    @Binds
    @Singleton
    internal abstract fun bindVpnStateManager(stateStorage: DataStoreStateStorage): StateStorage

    companion object {

        /**
         * Needs a Context from elsewhere in the graph, and Singleton keeps one DataStore per
         * component for this file.
         */
        @Provides
        @Singleton
        fun provideStateStorage(context: Context): DataStore<Preferences> = getStateStorage(context)

    }

}
