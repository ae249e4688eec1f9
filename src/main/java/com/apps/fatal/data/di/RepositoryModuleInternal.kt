/*
 * Maps each domain repository interface, plus Database, to its implementation class, so Dagger
 * injects the implementation wherever the interface is requested. Every binding is @Singleton, so
 * all consumers of one interface share a single instance within the singleton component. The class
 * is internal, so only code in the same Kotlin module can reference it, and DataModule pulls it
 * in.
 */
package com.apps.fatal.data.di

import com.apps.fatal.app_domain.repositories.AutofillRepository
import com.apps.fatal.app_domain.repositories.BrowserApiRepository
import com.apps.fatal.app_domain.repositories.GroupsRepository
import com.apps.fatal.app_domain.repositories.OpenedTabsRepository
import com.apps.fatal.app_domain.repositories.PlaylistRepository
import com.apps.fatal.app_domain.repositories.TabsRepository
import com.apps.fatal.data.db.Database
import com.apps.fatal.data.db.DatabaseImpl
import com.apps.fatal.data.repositoryimpl.AutofillRepositoryImpl
import com.apps.fatal.data.repositoryimpl.BrowserApiRepositoryImpl
import com.apps.fatal.data.repositoryimpl.GroupsRepositoryImpl
import com.apps.fatal.data.repositoryimpl.OpenedTabsRepositoryImpl
import com.apps.fatal.data.repositoryimpl.PlaylistRepositoryImpl
import com.apps.fatal.data.repositoryimpl.TabsRepositoryImpl
import com.apps.fatal.data.repositoryimpl.VpnRepositoryImpl
import com.apps.fatal.vpn_domain.repositories.VpnRepository
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
internal abstract class RepositoryModuleInternal {

    @Binds
    @Singleton
    abstract fun browserRepo(playlistRepo: BrowserApiRepositoryImpl): BrowserApiRepository

    @Binds
    @Singleton
    abstract fun playlistRepo(playlistRepo: PlaylistRepositoryImpl): PlaylistRepository

    @Binds
    @Singleton
    abstract fun groupsRepo(impl: GroupsRepositoryImpl): GroupsRepository

    @Binds
    @Singleton
    abstract fun tabsRepo(tabs: TabsRepositoryImpl): TabsRepository

    @Binds
    @Singleton
    abstract fun openedTabsRepo(impl: OpenedTabsRepositoryImpl): OpenedTabsRepository

    @Binds
    @Singleton
    abstract fun vpnRepo(impl: VpnRepositoryImpl): VpnRepository

    @Binds
    @Singleton
    abstract fun autofillRepo(impl: AutofillRepositoryImpl): AutofillRepository

    /**
     * DatabaseModule.provideDatabase depends on this binding to reach the DatabaseRepository.
     */
    @Binds
    @Singleton
    abstract fun database(database: DatabaseImpl): Database
}
