/*
 * Sets the viewModelFactory field of an OnboardingFragment: injectMembers pulls one
 * BaseViewModelFactory from the provider given at construction and writes it through the static
 * injectViewModelFactory.
 */
package com.apps.fatal.privacybrowser.onboarding;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingFragment_MembersInjector implements MembersInjector<OnboardingFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public OnboardingFragment_MembersInjector(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<OnboardingFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new OnboardingFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OnboardingFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * It can also be called directly to hand a factory to a fragment without any provider. The value
   * is assigned unchecked, so a null factory is stored as it is.
   */
  public static void injectViewModelFactory(OnboardingFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
