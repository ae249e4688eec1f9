/*
 * Writes a BaseViewModelFactory into WebsitesDataFragment.viewModelFactory under Dagger's
 * MembersInjector contract. The provider kept from construction supplies a factory on each
 * injectMembers call, and the static injectViewModelFactory assigns it to the fragment.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options.sites_settings;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebsitesDataFragment_MembersInjector implements MembersInjector<WebsitesDataFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public WebsitesDataFragment_MembersInjector(Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<WebsitesDataFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new WebsitesDataFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WebsitesDataFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a factory obtained elsewhere can be injected without a provider; the field it
   * writes must be non-private.
   */
  public static void injectViewModelFactory(WebsitesDataFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
