/*
 * Builds VpnUseCase objects for Dagger from two providers, a VpnManager and a VpnRepository, which
 * are both read on every get call.
 */
package com.apps.fatal.vpn_domain;

import com.apps.fatal.vpn_domain.repositories.VpnRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VpnUseCase_Factory implements Factory<VpnUseCase> {
  private final Provider<VpnManager> vpnManagerProvider;

  private final Provider<VpnRepository> vpnRepositoryProvider;

  public VpnUseCase_Factory(Provider<VpnManager> vpnManagerProvider,
      Provider<VpnRepository> vpnRepositoryProvider) {
    this.vpnManagerProvider = vpnManagerProvider;
    this.vpnRepositoryProvider = vpnRepositoryProvider;
  }

  @Override
  public VpnUseCase get() {
    // Arguments are evaluated left to right, so the manager is obtained before the repository on
    // each call.
    return newInstance(vpnManagerProvider.get(), vpnRepositoryProvider.get());
  }

  public static VpnUseCase_Factory create(Provider<VpnManager> vpnManagerProvider,
      Provider<VpnRepository> vpnRepositoryProvider) {
    return new VpnUseCase_Factory(vpnManagerProvider, vpnRepositoryProvider);
  }

  /**
   * The argument order must match VpnUseCase's constructor: manager first, then repository.
   */
  public static VpnUseCase newInstance(VpnManager vpnManager, VpnRepository vpnRepository) {
    return new VpnUseCase(vpnManager, vpnRepository);
  }
}
