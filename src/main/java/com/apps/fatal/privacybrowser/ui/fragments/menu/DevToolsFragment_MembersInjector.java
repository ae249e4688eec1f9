/*
 * Injects a view-model factory and a VPN use case into a DevToolsFragment. The two Providers are
 * held from construction onward and read only inside injectMembers. That method fetches the
 * factory first and the use case second, and passes each to a static setter that assigns the
 * field.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;
import com.apps.fatal.vpn_domain.VpnUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DevToolsFragment_MembersInjector implements MembersInjector<DevToolsFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  private final Provider<VpnUseCase> vpnUseCaseProvider;

  public DevToolsFragment_MembersInjector(Provider<BaseViewModelFactory> viewModelFactoryProvider,
      Provider<VpnUseCase> vpnUseCaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.vpnUseCaseProvider = vpnUseCaseProvider;
  }

  public static MembersInjector<DevToolsFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider,
      Provider<VpnUseCase> vpnUseCaseProvider) {
    return new DevToolsFragment_MembersInjector(viewModelFactoryProvider, vpnUseCaseProvider);
  }

  /**
   * Values are resolved on each call, not at construction, so a Provider that cannot supply its
   * value fails here rather than in create.
   */
  @Override
  public void injectMembers(DevToolsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectVpnUseCase(instance, vpnUseCaseProvider.get());
  }

  public static void injectViewModelFactory(DevToolsFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectVpnUseCase(DevToolsFragment instance, VpnUseCase vpnUseCase) {
    instance.vpnUseCase = vpnUseCase;
  }
}
