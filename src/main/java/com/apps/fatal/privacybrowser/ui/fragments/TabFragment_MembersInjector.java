/*
 * Fills the three dependency fields of a TabFragment through Dagger's MembersInjector contract.
 * The constructor or create only stores one Provider per dependency. injectMembers then pulls a
 * value from each Provider and hands it to the matching static setter, which writes it straight
 * into the fragment's field. Nothing is checked for null, so a null Provider fails only when
 * injectMembers runs, not when the injector is built.
 */
package com.apps.fatal.privacybrowser.ui.fragments;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;
import com.apps.fatal.privacybrowser.common.OpenedTabsManager;
import com.apps.fatal.vpn_domain.VpnUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabFragment_MembersInjector implements MembersInjector<TabFragment> {
  private final Provider<VpnUseCase> vpnUseCaseProvider;

  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  private final Provider<OpenedTabsManager> openedTabsManagerProvider;

  public TabFragment_MembersInjector(Provider<VpnUseCase> vpnUseCaseProvider,
      Provider<BaseViewModelFactory> viewModelFactoryProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider) {
    this.vpnUseCaseProvider = vpnUseCaseProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.openedTabsManagerProvider = openedTabsManagerProvider;
  }

  public static MembersInjector<TabFragment> create(Provider<VpnUseCase> vpnUseCaseProvider,
      Provider<BaseViewModelFactory> viewModelFactoryProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider) {
    return new TabFragment_MembersInjector(vpnUseCaseProvider, viewModelFactoryProvider,
        openedTabsManagerProvider);
  }

  /**
   * Each call asks every Provider again through get, in a fixed order: VPN use case, then
   * view-model factory, then tabs manager. Whether that yields the same objects each time depends
   * on each Provider's own scoping.
   */
  @Override
  public void injectMembers(TabFragment instance) {
    injectVpnUseCase(instance, vpnUseCaseProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectOpenedTabsManager(instance, openedTabsManagerProvider.get());
  }

  public static void injectVpnUseCase(TabFragment instance, VpnUseCase vpnUseCase) {
    instance.vpnUseCase = vpnUseCase;
  }

  public static void injectViewModelFactory(TabFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectOpenedTabsManager(TabFragment instance,
      OpenedTabsManager openedTabsManager) {
    instance.openedTabsManager = openedTabsManager;
  }
}
