/*
 * Hands a ClearHistorySettingsFragment its viewModelFactory: the provider given to the constructor
 * or create is read once per injectMembers call, and the result is written through the static
 * injectViewModelFactory.
 */
package com.apps.fatal.privacybrowser.ui.fragments;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClearHistorySettingsFragment_MembersInjector implements MembersInjector<ClearHistorySettingsFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public ClearHistorySettingsFragment_MembersInjector(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ClearHistorySettingsFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new ClearHistorySettingsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ClearHistorySettingsFragment instance) {
    // The provider is read at injection time, not at construction, so its value reflects whatever
    // it supplies at the moment of each call.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * This writes the field directly and checks nothing. It also lets callers set a factory without
   * going through a provider.
   */
  public static void injectViewModelFactory(ClearHistorySettingsFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
