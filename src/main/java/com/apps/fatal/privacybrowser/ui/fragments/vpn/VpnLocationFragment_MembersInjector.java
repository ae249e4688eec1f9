/*
 * Sets the viewModelFactory field of a VpnLocationFragment from a single stored provider.
 * injectMembers reads the provider on each call and passes the value to the static
 * injectViewModelFactory, which assigns the field and can also be called directly with a ready
 * factory.
 */
package com.apps.fatal.privacybrowser.ui.fragments.vpn;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VpnLocationFragment_MembersInjector implements MembersInjector<VpnLocationFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public VpnLocationFragment_MembersInjector(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VpnLocationFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    // Each call returns a new injector bound to the given provider; nothing is cached.
    return new VpnLocationFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VpnLocationFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(VpnLocationFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
