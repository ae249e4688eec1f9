/*
 * Builds DataStoreStateStorage objects for Dagger by wrapping the preferences DataStore obtained
 * from the injected provider.
 */
package com.apps.fatal.vpn.dependencies;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataStoreStateStorage_Factory implements Factory<DataStoreStateStorage> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  public DataStoreStateStorage_Factory(Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public DataStoreStateStorage get() {
    // The DataStore is fetched from the provider on every call, so reuse of one store depends on
    // that provider's scope.
    return newInstance(dataStoreProvider.get());
  }

  public static DataStoreStateStorage_Factory create(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new DataStoreStateStorage_Factory(dataStoreProvider);
  }

  /**
   * Hands the given store straight to the constructor, with no null check here.
   */
  public static DataStoreStateStorage newInstance(DataStore<Preferences> dataStore) {
    return new DataStoreStateStorage(dataStore);
  }
}
