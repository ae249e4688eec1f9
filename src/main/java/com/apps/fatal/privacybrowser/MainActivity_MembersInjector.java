/*
 * Sets five fields of a MainActivity after construction: two view model factories, the opened-tabs
 * manager, the VPN repository and the VPN use case. injectMembers reads each provider once and
 * passes the result to a static setter that assigns the field directly, so the fields need package
 * access or wider. The assignment order follows the order in which the providers are declared. No
 * step depends on another, since each setter touches only its own field.
 */
package com.apps.fatal.privacybrowser;

import com.apps.fatal.common_ui.mvvm.BaseSavedStateViewModelFactory;
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;
import com.apps.fatal.privacybrowser.common.OpenedTabsManager;
import com.apps.fatal.vpn_domain.VpnUseCase;
import com.apps.fatal.vpn_domain.repositories.VpnRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  private final Provider<BaseSavedStateViewModelFactory> savedStateViewModelFactoryProvider;

  private final Provider<OpenedTabsManager> openedTabsManagerProvider;

  private final Provider<VpnRepository> vpnRepositoryProvider;

  private final Provider<VpnUseCase> vpnUseCaseProvider;

  public MainActivity_MembersInjector(Provider<BaseViewModelFactory> viewModelFactoryProvider,
      Provider<BaseSavedStateViewModelFactory> savedStateViewModelFactoryProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider,
      Provider<VpnRepository> vpnRepositoryProvider, Provider<VpnUseCase> vpnUseCaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.savedStateViewModelFactoryProvider = savedStateViewModelFactoryProvider;
    this.openedTabsManagerProvider = openedTabsManagerProvider;
    this.vpnRepositoryProvider = vpnRepositoryProvider;
    this.vpnUseCaseProvider = vpnUseCaseProvider;
  }

  // Returns the MembersInjector interface type. The static setters below need no injector instance
  // and can be called without this.
  public static MembersInjector<MainActivity> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider,
      Provider<BaseSavedStateViewModelFactory> savedStateViewModelFactoryProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider,
      Provider<VpnRepository> vpnRepositoryProvider, Provider<VpnUseCase> vpnUseCaseProvider) {
    return new MainActivity_MembersInjector(viewModelFactoryProvider, savedStateViewModelFactoryProvider, openedTabsManagerProvider, vpnRepositoryProvider, vpnUseCaseProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSavedStateViewModelFactory(instance, savedStateViewModelFactoryProvider.get());
    injectOpenedTabsManager(instance, openedTabsManagerProvider.get());
    injectVpnRepository(instance, vpnRepositoryProvider.get());
    injectVpnUseCase(instance, vpnUseCaseProvider.get());
  }

  public static void injectViewModelFactory(MainActivity instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSavedStateViewModelFactory(MainActivity instance,
      BaseSavedStateViewModelFactory savedStateViewModelFactory) {
    instance.savedStateViewModelFactory = savedStateViewModelFactory;
  }

  public static void injectOpenedTabsManager(MainActivity instance,
      OpenedTabsManager openedTabsManager) {
    instance.openedTabsManager = openedTabsManager;
  }

  // Plain assignment with no null check. Passing null leaves the activity without a VPN repository
  // until it is set again.
  public static void injectVpnRepository(MainActivity instance, VpnRepository vpnRepository) {
    instance.vpnRepository = vpnRepository;
  }

  public static void injectVpnUseCase(MainActivity instance, VpnUseCase vpnUseCase) {
    instance.vpnUseCase = vpnUseCase;
  }
}
