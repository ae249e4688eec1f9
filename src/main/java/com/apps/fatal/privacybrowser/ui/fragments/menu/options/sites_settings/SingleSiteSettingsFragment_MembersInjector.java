/*
 * Injects SingleSiteSettingsFragment's BaseViewModelFactory through Dagger's MembersInjector. The
 * constructor keeps the provider; injectMembers fetches one factory per call and delegates to the
 * static injectViewModelFactory, which performs the only field write.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options.sites_settings;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleSiteSettingsFragment_MembersInjector implements MembersInjector<SingleSiteSettingsFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  /**
   * Nothing is resolved here; the provider is consulted only inside injectMembers.
   */
  public SingleSiteSettingsFragment_MembersInjector(Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SingleSiteSettingsFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new SingleSiteSettingsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SingleSiteSettingsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Callable directly with a ready factory, bypassing the provider; a second call replaces the
   * field.
   */
  public static void injectViewModelFactory(SingleSiteSettingsFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
