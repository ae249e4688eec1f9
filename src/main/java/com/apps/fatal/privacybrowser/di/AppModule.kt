/*
 * Supplies app-wide objects to the Dagger graph: the Context and the OpenedTabsManager built over
 * the tabs repository.
 */
package com.apps.fatal.privacybrowser.di

import android.app.Application
import android.content.Context
import com.apps.fatal.app_domain.repositories.OpenedTabsRepository
import com.apps.fatal.privacybrowser.common.OpenedTabsManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Because this is a Kotlin object, its providers are reached through AppModule.INSTANCE, as the
 * Context factory does.
 */
@Module
object AppModule {

    /**
     * The Application bound in the component builder serves as the Context of the graph.
     */
    @Provides
    @Singleton
    fun provideContext(application: Application): Context = application

    /**
     * One tabs manager per component, over the shared OpenedTabsRepository.
     */
    @Provides
    @Singleton
    fun provideOpenedTabsManager(openedTabsRepository: OpenedTabsRepository): OpenedTabsManager =
        OpenedTabsManager(openedTabsRepository)
}
