/*
 * Creates VpnManagerImpl objects for Dagger by fetching a StateStorage from its provider and
 * passing it to the constructor.
 */
package com.apps.fatal.vpn;

import com.apps.fatal.vpn.dependencies.StateStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VpnManagerImpl_Factory implements Factory<VpnManagerImpl> {
  private final Provider<StateStorage> stateStorageProvider;

  public VpnManagerImpl_Factory(Provider<StateStorage> stateStorageProvider) {
    this.stateStorageProvider = stateStorageProvider;
  }

  @Override
  public VpnManagerImpl get() {
    // A new provider lookup happens on every call, so the storage instance is shared only if the
    // provider is scoped.
    return newInstance(stateStorageProvider.get());
  }

  public static VpnManagerImpl_Factory create(Provider<StateStorage> stateStorageProvider) {
    return new VpnManagerImpl_Factory(stateStorageProvider);
  }

  /**
   * Callers holding a StateStorage can use this directly and skip the provider.
   */
  public static VpnManagerImpl newInstance(StateStorage stateStorage) {
    return new VpnManagerImpl(stateStorage);
  }
}
