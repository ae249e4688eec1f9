/*
 * Sets the single view-model factory field of a FeedbackFragment. The Provider stored by the
 * constructor or create is read once per injectMembers call, and the result is written through the
 * static setter.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackFragment_MembersInjector implements MembersInjector<FeedbackFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public FeedbackFragment_MembersInjector(Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FeedbackFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new FeedbackFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FeedbackFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns whatever value it receives, including null, with no check.
   */
  public static void injectViewModelFactory(FeedbackFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
