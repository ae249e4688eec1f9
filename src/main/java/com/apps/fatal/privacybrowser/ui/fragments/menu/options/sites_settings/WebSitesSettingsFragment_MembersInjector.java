/*
 * Gives WebSitesSettingsFragment its viewModelFactory by implementing Dagger's MembersInjector.
 * create builds an injector around a BaseViewModelFactory provider; injectMembers asks the
 * provider for a factory on every call and passes it to the static setter.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options.sites_settings;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebSitesSettingsFragment_MembersInjector implements MembersInjector<WebSitesSettingsFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public WebSitesSettingsFragment_MembersInjector(Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Equivalent to the constructor, but returned as the MembersInjector interface type.
   */
  public static MembersInjector<WebSitesSettingsFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new WebSitesSettingsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WebSitesSettingsFragment instance) {
    // The provider decides whether repeated calls yield the same factory.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(WebSitesSettingsFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
