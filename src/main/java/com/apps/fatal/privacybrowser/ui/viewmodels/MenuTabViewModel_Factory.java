/*
 * Builds MenuTabViewModel objects for Dagger from a stored VPN use case provider; get reads it
 * once per call and passes the value to the static newInstance, which runs the constructor.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels;

import com.apps.fatal.vpn_domain.VpnUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MenuTabViewModel_Factory implements Factory<MenuTabViewModel> {
  private final Provider<VpnUseCase> vpnUseCaseProvider;

  public MenuTabViewModel_Factory(Provider<VpnUseCase> vpnUseCaseProvider) {
    this.vpnUseCaseProvider = vpnUseCaseProvider;
  }

  @Override
  public MenuTabViewModel get() {
    // No caching: each get produces a separate view model.
    return newInstance(vpnUseCaseProvider.get());
  }

  public static MenuTabViewModel_Factory create(Provider<VpnUseCase> vpnUseCaseProvider) {
    return new MenuTabViewModel_Factory(vpnUseCaseProvider);
  }

  public static MenuTabViewModel newInstance(VpnUseCase vpnUseCase) {
    return new MenuTabViewModel(vpnUseCase);
  }
}
