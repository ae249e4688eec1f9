/*
 * Supplies the preferences DataStore for Dagger by running VpnModule.Companion.provideStateStorage
 * with a Context taken from the provider.
 */
package com.apps.fatal.vpn.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VpnModule_Companion_ProvideStateStorageFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  public VpnModule_Companion_ProvideStateStorageFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    // The Context is fetched and the module method runs on every call, so any caching of the store
    // has to come from the module or the binding's scope.
    return provideStateStorage(contextProvider.get());
  }

  public static VpnModule_Companion_ProvideStateStorageFactory create(
      Provider<Context> contextProvider) {
    return new VpnModule_Companion_ProvideStateStorageFactory(contextProvider);
  }

  public static DataStore<Preferences> provideStateStorage(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a missing store fails here rather than later in the code that uses it.
    return Preconditions.checkNotNullFromProvides(VpnModule.Companion.provideStateStorage(context));
  }
}
