/*
 * Builds SettingsViewModel objects for Dagger from five providers stored at construction: a VPN
 * repository, a VPN use case, an autofill repository, a tabs repository and a browser API
 * repository. get reads each provider once and passes the five values to the static newInstance,
 * which calls the constructor. create and the constructor take the providers in the same order,
 * and that order carries through to newInstance and the view model's constructor.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels;

import com.apps.fatal.app_domain.repositories.AutofillRepository;
import com.apps.fatal.app_domain.repositories.BrowserApiRepository;
import com.apps.fatal.app_domain.repositories.TabsRepository;
import com.apps.fatal.vpn_domain.VpnUseCase;
import com.apps.fatal.vpn_domain.repositories.VpnRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  // Each provider field is final and set once; the factory can be reused for any number of get
  // calls.
  private final Provider<VpnRepository> vpnRepositoryProvider;

  private final Provider<VpnUseCase> vpnUseCaseProvider;

  private final Provider<AutofillRepository> autofillRepositoryProvider;

  private final Provider<TabsRepository> tabsRepositoryProvider;

  private final Provider<BrowserApiRepository> browserApiRepositoryProvider;

  public SettingsViewModel_Factory(Provider<VpnRepository> vpnRepositoryProvider,
      Provider<VpnUseCase> vpnUseCaseProvider,
      Provider<AutofillRepository> autofillRepositoryProvider,
      Provider<TabsRepository> tabsRepositoryProvider,
      Provider<BrowserApiRepository> browserApiRepositoryProvider) {
    this.vpnRepositoryProvider = vpnRepositoryProvider;
    this.vpnUseCaseProvider = vpnUseCaseProvider;
    this.autofillRepositoryProvider = autofillRepositoryProvider;
    this.tabsRepositoryProvider = tabsRepositoryProvider;
    this.browserApiRepositoryProvider = browserApiRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Arguments are evaluated left to right, so the providers are read in field order, VPN
    // repository first and browser API repository last; an exception from any one stops
    // construction and leaves nothing built.
    return newInstance(vpnRepositoryProvider.get(), vpnUseCaseProvider.get(), autofillRepositoryProvider.get(), tabsRepositoryProvider.get(), browserApiRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<VpnRepository> vpnRepositoryProvider,
      Provider<VpnUseCase> vpnUseCaseProvider,
      Provider<AutofillRepository> autofillRepositoryProvider,
      Provider<TabsRepository> tabsRepositoryProvider,
      Provider<BrowserApiRepository> browserApiRepositoryProvider) {
    // Forwards the providers unchanged; none is read until get runs.
    return new SettingsViewModel_Factory(vpnRepositoryProvider, vpnUseCaseProvider, autofillRepositoryProvider, tabsRepositoryProvider, browserApiRepositoryProvider);
  }

  public static SettingsViewModel newInstance(VpnRepository vpnRepository, VpnUseCase vpnUseCase,
      AutofillRepository autofillRepository, TabsRepository tabsRepository,
      BrowserApiRepository browserApiRepository) {
    // Constructs a new view model on every call; keeping the argument order in line with the
    // constructor's parameters matters when this list is edited.
    return new SettingsViewModel(vpnRepository, vpnUseCase, autofillRepository, tabsRepository, browserApiRepository);
  }
}
