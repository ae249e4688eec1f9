/*
 * Injects the viewModelFactory field of a SubscriptionFragment2: injectMembers pulls a
 * BaseViewModelFactory from the provider held since construction and assigns it through the static
 * injectViewModelFactory.
 */
package com.apps.fatal.privacybrowser.ui.fragments;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionFragment2_MembersInjector implements MembersInjector<SubscriptionFragment2> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public SubscriptionFragment2_MembersInjector(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SubscriptionFragment2> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new SubscriptionFragment2_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SubscriptionFragment2 instance) {
    // The provider is read on each call, so a repeated injection overwrites the field with the
    // newer value.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * This is a direct assignment without null checks. It can also be called alone to give the
   * fragment a factory by hand.
   */
  public static void injectViewModelFactory(SubscriptionFragment2 instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
