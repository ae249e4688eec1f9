/*
 * Provides DatabaseRepository as a singleton taken from the injected Database.
 */
package com.apps.fatal.data.di

import com.apps.fatal.data.db.Database
import com.apps.fatal.data.db.DatabaseRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlin.jvm.JvmStatic

@Module
object DatabaseModule {

    @Provides
    @Singleton
    @JvmStatic
    fun provideDatabase(database: Database): DatabaseRepository {
        // Database itself comes from the DatabaseImpl binding in RepositoryModuleInternal.
        return database.database
    }

}
