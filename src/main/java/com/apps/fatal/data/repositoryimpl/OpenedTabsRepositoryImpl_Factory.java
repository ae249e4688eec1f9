/*
 * Creates OpenedTabsRepositoryImpl, whose only dependency is a DatabaseRepository resolved from
 * the stored provider on each get() call.
 */
package com.apps.fatal.data.repositoryimpl;

import com.apps.fatal.data.db.DatabaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OpenedTabsRepositoryImpl_Factory implements Factory<OpenedTabsRepositoryImpl> {
  private final Provider<DatabaseRepository> dbProvider;

  public OpenedTabsRepositoryImpl_Factory(Provider<DatabaseRepository> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public OpenedTabsRepositoryImpl get() {
    return newInstance(dbProvider.get());
  }

  public static OpenedTabsRepositoryImpl_Factory create(Provider<DatabaseRepository> dbProvider) {
    return new OpenedTabsRepositoryImpl_Factory(dbProvider);
  }

  // This static entry point skips providers entirely. Callers can build the repository from a
  // database object they already hold.
  public static OpenedTabsRepositoryImpl newInstance(DatabaseRepository db) {
    return new OpenedTabsRepositoryImpl(db);
  }
}
