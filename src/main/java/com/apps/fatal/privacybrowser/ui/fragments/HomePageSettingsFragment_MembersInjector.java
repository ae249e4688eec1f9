/*
 * Fills the viewModelFactory field of a HomePageSettingsFragment: injectMembers fetches a
 * BaseViewModelFactory from the provider captured by the constructor or create and stores it
 * through injectViewModelFactory.
 */
package com.apps.fatal.privacybrowser.ui.fragments;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomePageSettingsFragment_MembersInjector implements MembersInjector<HomePageSettingsFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public HomePageSettingsFragment_MembersInjector(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HomePageSettingsFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new HomePageSettingsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HomePageSettingsFragment instance) {
    // The value is fetched per call rather than once at construction, so repeated injection may
    // store a different reference each time.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * This is a direct field write with no checks, and it can be called on its own to set a factory
   * by hand.
   */
  public static void injectViewModelFactory(HomePageSettingsFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
