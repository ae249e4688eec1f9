/*
 * Builds VpnRepositoryImpl from a VpnApi and a DatabaseRepository, resolving both providers in
 * that order each time get() is called.
 */
package com.apps.fatal.data.repositoryimpl;

import com.apps.fatal.data.api.VpnApi;
import com.apps.fatal.data.db.DatabaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VpnRepositoryImpl_Factory implements Factory<VpnRepositoryImpl> {
  private final Provider<VpnApi> vpnApiProvider;

  private final Provider<DatabaseRepository> dbProvider;

  public VpnRepositoryImpl_Factory(Provider<VpnApi> vpnApiProvider,
      Provider<DatabaseRepository> dbProvider) {
    this.vpnApiProvider = vpnApiProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public VpnRepositoryImpl get() {
    return newInstance(vpnApiProvider.get(), dbProvider.get());
  }

  public static VpnRepositoryImpl_Factory create(Provider<VpnApi> vpnApiProvider,
      Provider<DatabaseRepository> dbProvider) {
    return new VpnRepositoryImpl_Factory(vpnApiProvider, dbProvider);
  }

  // Takes already-resolved dependencies, so a repository can be built without any Provider. The
  // VpnApi must come first to match the constructor.
  public static VpnRepositoryImpl newInstance(VpnApi vpnApi, DatabaseRepository db) {
    return new VpnRepositoryImpl(vpnApi, db);
  }
}
