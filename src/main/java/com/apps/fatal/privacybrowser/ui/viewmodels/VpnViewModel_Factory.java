/*
 * Builds VpnViewModel instances for Dagger by taking a VpnUseCase from the injected provider and
 * passing it to the constructor.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels;

import com.apps.fatal.vpn_domain.VpnUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VpnViewModel_Factory implements Factory<VpnViewModel> {
  private final Provider<VpnUseCase> vpnUseCaseProvider;

  public VpnViewModel_Factory(Provider<VpnUseCase> vpnUseCaseProvider) {
    this.vpnUseCaseProvider = vpnUseCaseProvider;
  }

  @Override
  public VpnViewModel get() {
    // The provider is queried on every call, so whether view models share one use case depends on
    // that provider's scope.
    return newInstance(vpnUseCaseProvider.get());
  }

  public static VpnViewModel_Factory create(Provider<VpnUseCase> vpnUseCaseProvider) {
    return new VpnViewModel_Factory(vpnUseCaseProvider);
  }

  public static VpnViewModel newInstance(VpnUseCase vpnUseCase) {
    return new VpnViewModel(vpnUseCase);
  }
}
