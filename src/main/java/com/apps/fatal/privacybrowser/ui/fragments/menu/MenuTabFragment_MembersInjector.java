/*
 * Gives a MenuTabFragment its view-model factory and VPN use case under Dagger's MembersInjector
 * contract. create and the constructor only store the two Providers. injectMembers later calls get
 * on each, factory first, and passes the results to static setters that write the fragment's
 * fields directly.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;
import com.apps.fatal.vpn_domain.VpnUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuTabFragment_MembersInjector implements MembersInjector<MenuTabFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  private final Provider<VpnUseCase> vpnUseCaseProvider;

  public MenuTabFragment_MembersInjector(Provider<BaseViewModelFactory> viewModelFactoryProvider,
      Provider<VpnUseCase> vpnUseCaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.vpnUseCaseProvider = vpnUseCaseProvider;
  }

  public static MembersInjector<MenuTabFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider,
      Provider<VpnUseCase> vpnUseCaseProvider) {
    return new MenuTabFragment_MembersInjector(viewModelFactoryProvider, vpnUseCaseProvider);
  }

  @Override
  public void injectMembers(MenuTabFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectVpnUseCase(instance, vpnUseCaseProvider.get());
  }

  public static void injectViewModelFactory(MenuTabFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Callable without an injector instance, so a caller holding a VpnUseCase can set this field
   * alone. A later call overwrites the earlier value.
   */
  public static void injectVpnUseCase(MenuTabFragment instance, VpnUseCase vpnUseCase) {
    instance.vpnUseCase = vpnUseCase;
  }
}
