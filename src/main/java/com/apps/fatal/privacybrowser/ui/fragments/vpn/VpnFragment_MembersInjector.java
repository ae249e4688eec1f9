/*
 * Injects a VpnFragment's view-model factory and its VpnUseCase. The injector keeps one provider
 * per field. injectMembers fetches from the factory provider first, then from the use-case
 * provider, and passes each value to a static setter that writes the field.
 */
package com.apps.fatal.privacybrowser.ui.fragments.vpn;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;
import com.apps.fatal.vpn_domain.VpnUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VpnFragment_MembersInjector implements MembersInjector<VpnFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  private final Provider<VpnUseCase> vpnUseCaseProvider;

  public VpnFragment_MembersInjector(Provider<BaseViewModelFactory> viewModelFactoryProvider,
      Provider<VpnUseCase> vpnUseCaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.vpnUseCaseProvider = vpnUseCaseProvider;
  }

  public static MembersInjector<VpnFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider,
      Provider<VpnUseCase> vpnUseCaseProvider) {
    return new VpnFragment_MembersInjector(viewModelFactoryProvider, vpnUseCaseProvider);
  }

  @Override
  public void injectMembers(VpnFragment instance) {
    // The factory is fetched and assigned before get() is called for the use case, so a failure in
    // the second provider leaves the fragment with only its factory set.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectVpnUseCase(instance, vpnUseCaseProvider.get());
  }

  public static void injectViewModelFactory(VpnFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectVpnUseCase(VpnFragment instance, VpnUseCase vpnUseCase) {
    instance.vpnUseCase = vpnUseCase;
  }
}
