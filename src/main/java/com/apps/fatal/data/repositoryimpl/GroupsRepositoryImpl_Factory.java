/*
 * Creates GroupsRepositoryImpl from a single DatabaseRepository dependency, which is resolved from
 * its provider each time get() is called.
 */
package com.apps.fatal.data.repositoryimpl;

import com.apps.fatal.data.db.DatabaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GroupsRepositoryImpl_Factory implements Factory<GroupsRepositoryImpl> {
  private final Provider<DatabaseRepository> dbProvider;

  public GroupsRepositoryImpl_Factory(Provider<DatabaseRepository> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public GroupsRepositoryImpl get() {
    // Nothing is cached here, so two get() calls yield two repository objects. They may still
    // share one database if the provider returns the same instance.
    return newInstance(dbProvider.get());
  }

  public static GroupsRepositoryImpl_Factory create(Provider<DatabaseRepository> dbProvider) {
    return new GroupsRepositoryImpl_Factory(dbProvider);
  }

  public static GroupsRepositoryImpl newInstance(DatabaseRepository db) {
    return new GroupsRepositoryImpl(db);
  }
}
