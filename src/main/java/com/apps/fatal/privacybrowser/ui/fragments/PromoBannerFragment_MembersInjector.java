/*
 * Gives a PromoBannerFragment its viewModelFactory: one BaseViewModelFactory is drawn from the
 * stored provider per injectMembers call and written by the static injectViewModelFactory.
 */
package com.apps.fatal.privacybrowser.ui.fragments;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PromoBannerFragment_MembersInjector implements MembersInjector<PromoBannerFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public PromoBannerFragment_MembersInjector(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PromoBannerFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new PromoBannerFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PromoBannerFragment instance) {
    // The provider's get() runs here, at injection time, not when this injector is built.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * This is a plain assignment with no validation. A null fragment argument throws
   * NullPointerException, while a null factory is stored unchanged.
   */
  public static void injectViewModelFactory(PromoBannerFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
