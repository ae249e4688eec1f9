/*
 * Fills the view-model factory field of a RateUsFragment. The Provider captured by the constructor
 * or create is resolved inside injectMembers, and the value is assigned through a static setter.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RateUsFragment_MembersInjector implements MembersInjector<RateUsFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public RateUsFragment_MembersInjector(Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RateUsFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new RateUsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RateUsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so repeated injection simply overwrites the previous factory.
   */
  public static void injectViewModelFactory(RateUsFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
