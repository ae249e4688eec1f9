/*
 * Supplies a DatabaseRepository to the dependency graph by taking the Database from its provider
 * and passing it to the static DatabaseModule.provideDatabase, so no module instance is held.
 */
package com.apps.fatal.data.di;

import com.apps.fatal.data.db.Database;
import com.apps.fatal.data.db.DatabaseRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDatabaseFactory implements Factory<DatabaseRepository> {
  private final Provider<Database> databaseProvider;

  public DatabaseModule_ProvideDatabaseFactory(Provider<Database> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DatabaseRepository get() {
    // A Database is fetched from the provider on each get call; whether it is shared depends on
    // how that provider is scoped.
    return provideDatabase(databaseProvider.get());
  }

  public static DatabaseModule_ProvideDatabaseFactory create(
      Provider<Database> databaseProvider) {
    return new DatabaseModule_ProvideDatabaseFactory(databaseProvider);
  }

  public static DatabaseRepository provideDatabase(Database database) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.provideDatabase(database));
  }
}
