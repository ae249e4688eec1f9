/*
 * Bundles the data layer's repository, network and database Dagger bindings together.
 */
package com.apps.fatal.data.di

import dagger.Module

@Module(
    includes = [
        RepositoryModuleInternal::class,
        RetrofitModule::class,
        DatabaseModule::class
    ]
)
interface DataModule {

}
