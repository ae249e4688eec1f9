/*
 * Supplies HomeTabViewModel objects to Dagger from two stored providers, one for the tabs
 * repository and one for the VPN use case. get fetches both and passes them to the static
 * newInstance, which runs the constructor and also serves callers that hold ready objects.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels;

import com.apps.fatal.app_domain.repositories.TabsRepository;
import com.apps.fatal.vpn_domain.VpnUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeTabViewModel_Factory implements Factory<HomeTabViewModel> {
  private final Provider<TabsRepository> tabsRepositoryProvider;

  private final Provider<VpnUseCase> vpnUseCaseProvider;

  public HomeTabViewModel_Factory(Provider<TabsRepository> tabsRepositoryProvider,
      Provider<VpnUseCase> vpnUseCaseProvider) {
    this.tabsRepositoryProvider = tabsRepositoryProvider;
    this.vpnUseCaseProvider = vpnUseCaseProvider;
  }

  @Override
  public HomeTabViewModel get() {
    // Arguments are evaluated left to right, so the tabs repository is fetched before the VPN use
    // case; either failing aborts construction.
    return newInstance(tabsRepositoryProvider.get(), vpnUseCaseProvider.get());
  }

  public static HomeTabViewModel_Factory create(Provider<TabsRepository> tabsRepositoryProvider,
      Provider<VpnUseCase> vpnUseCaseProvider) {
    return new HomeTabViewModel_Factory(tabsRepositoryProvider, vpnUseCaseProvider);
  }

  public static HomeTabViewModel newInstance(TabsRepository tabsRepository,
      VpnUseCase vpnUseCase) {
    // Argument order follows the constructor's parameters; a new view model is made on every call.
    return new HomeTabViewModel(tabsRepository, vpnUseCase);
  }
}
