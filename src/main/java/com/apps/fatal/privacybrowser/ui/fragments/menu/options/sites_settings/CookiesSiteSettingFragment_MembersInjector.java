/*
 * Assigns the BaseViewModelFactory used by CookiesSiteSettingFragment, following Dagger's
 * MembersInjector contract. The injector holds a provider; injectMembers resolves it once per call
 * and forwards the factory to injectViewModelFactory, which sets the fragment's field.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options.sites_settings;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CookiesSiteSettingFragment_MembersInjector implements MembersInjector<CookiesSiteSettingFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public CookiesSiteSettingFragment_MembersInjector(Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CookiesSiteSettingFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new CookiesSiteSettingFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CookiesSiteSettingFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static and provider-free, so it also serves callers that already hold a factory; repeated
   * calls overwrite the field.
   */
  public static void injectViewModelFactory(CookiesSiteSettingFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
