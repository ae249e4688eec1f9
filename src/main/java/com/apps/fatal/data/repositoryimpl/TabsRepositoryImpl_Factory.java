/*
 * Builds TabsRepositoryImpl by resolving a DatabaseRepository and a BrowserApi from providers on
 * each get() call. It forwards them to the constructor, database first.
 */
package com.apps.fatal.data.repositoryimpl;

import com.apps.fatal.data.api.BrowserApi;
import com.apps.fatal.data.db.DatabaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TabsRepositoryImpl_Factory implements Factory<TabsRepositoryImpl> {
  private final Provider<DatabaseRepository> dbProvider;

  private final Provider<BrowserApi> apiProvider;

  public TabsRepositoryImpl_Factory(Provider<DatabaseRepository> dbProvider,
      Provider<BrowserApi> apiProvider) {
    this.dbProvider = dbProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public TabsRepositoryImpl get() {
    return newInstance(dbProvider.get(), apiProvider.get());
  }

  // This only wraps the two providers and does not call them, so building the factory never
  // creates the database or API objects.
  public static TabsRepositoryImpl_Factory create(Provider<DatabaseRepository> dbProvider,
      Provider<BrowserApi> apiProvider) {
    return new TabsRepositoryImpl_Factory(dbProvider, apiProvider);
  }

  public static TabsRepositoryImpl newInstance(DatabaseRepository db, BrowserApi api) {
    return new TabsRepositoryImpl(db, api);
  }
}
