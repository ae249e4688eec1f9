/*
 * Builds AutofillRepositoryImpl instances for Dagger. On each get() call it pulls a
 * DatabaseRepository and a BrowserApi from its providers and passes them to the constructor
 * through newInstance.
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
public final class AutofillRepositoryImpl_Factory implements Factory<AutofillRepositoryImpl> {
  private final Provider<DatabaseRepository> dbProvider;

  private final Provider<BrowserApi> apiProvider;

  public AutofillRepositoryImpl_Factory(Provider<DatabaseRepository> dbProvider,
      Provider<BrowserApi> apiProvider) {
    this.dbProvider = dbProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public AutofillRepositoryImpl get() {
    // The factory caches nothing, so each call resolves both providers again, database first and
    // then API. The argument order here must match newInstance and the constructor.
    return newInstance(dbProvider.get(), apiProvider.get());
  }

  public static AutofillRepositoryImpl_Factory create(Provider<DatabaseRepository> dbProvider,
      Provider<BrowserApi> apiProvider) {
    return new AutofillRepositoryImpl_Factory(dbProvider, apiProvider);
  }

  public static AutofillRepositoryImpl newInstance(DatabaseRepository db, BrowserApi api) {
    return new AutofillRepositoryImpl(db, api);
  }
}
