/*
 * Injects a BaseViewModelFactory into the viewModelFactory field of a ClearHistoryFragment:
 * injectMembers fetches one from the stored provider and delegates to the static
 * injectViewModelFactory.
 */
package com.apps.fatal.privacybrowser.ui.fragments;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClearHistoryFragment_MembersInjector implements MembersInjector<ClearHistoryFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public ClearHistoryFragment_MembersInjector(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ClearHistoryFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new ClearHistoryFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ClearHistoryFragment instance) {
    // A fresh get() happens on each call, so injecting the fragment again replaces the earlier
    // factory reference.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * It assigns without validation, so a null fragment argument throws NullPointerException and a
   * null factory is simply stored.
   */
  public static void injectViewModelFactory(ClearHistoryFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
