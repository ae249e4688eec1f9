/*
 * Builds MainViewModel from four provider-backed dependencies plus a SavedStateHandle that the
 * caller supplies at creation time. It implements no Dagger interface and its get needs a
 * SavedStateHandle argument, so MainViewModel_Factory_Impl wraps it to expose
 * MainViewModel.Factory. Providers are resolved on each get call in this order: tabs repository,
 * VPN use case, opened-tabs manager, browser API repository.
 */
package com.apps.fatal.privacybrowser;

import androidx.lifecycle.SavedStateHandle;

import com.apps.fatal.app_domain.repositories.BrowserApiRepository;
import com.apps.fatal.app_domain.repositories.TabsRepository;
import com.apps.fatal.privacybrowser.common.OpenedTabsManager;
import com.apps.fatal.vpn_domain.VpnUseCase;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainViewModel_Factory {
  private final Provider<TabsRepository> tabsRepositoryProvider;

  private final Provider<VpnUseCase> vpnUseCaseProvider;

  private final Provider<OpenedTabsManager> openedTabsManagerProvider;

  private final Provider<BrowserApiRepository> browserApiRepositoryProvider;

  public MainViewModel_Factory(Provider<TabsRepository> tabsRepositoryProvider,
      Provider<VpnUseCase> vpnUseCaseProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider,
      Provider<BrowserApiRepository> browserApiRepositoryProvider) {
    this.tabsRepositoryProvider = tabsRepositoryProvider;
    this.vpnUseCaseProvider = vpnUseCaseProvider;
    this.openedTabsManagerProvider = openedTabsManagerProvider;
    this.browserApiRepositoryProvider = browserApiRepositoryProvider;
  }

  // The handle is passed straight through as the last constructor argument. This factory neither
  // stores it nor checks it for null, so each view model receives the handle given on its own
  // call.
  public MainViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(tabsRepositoryProvider.get(), vpnUseCaseProvider.get(), openedTabsManagerProvider.get(), browserApiRepositoryProvider.get(), savedStateHandle);
  }

  public static MainViewModel_Factory create(Provider<TabsRepository> tabsRepositoryProvider,
      Provider<VpnUseCase> vpnUseCaseProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider,
      Provider<BrowserApiRepository> browserApiRepositoryProvider) {
    return new MainViewModel_Factory(tabsRepositoryProvider, vpnUseCaseProvider, openedTabsManagerProvider, browserApiRepositoryProvider);
  }

  public static MainViewModel newInstance(TabsRepository tabsRepository, VpnUseCase vpnUseCase,
      OpenedTabsManager openedTabsManager, BrowserApiRepository browserApiRepository,
      SavedStateHandle savedStateHandle) {
    return new MainViewModel(tabsRepository, vpnUseCase, openedTabsManager, browserApiRepository, savedStateHandle);
  }
}
