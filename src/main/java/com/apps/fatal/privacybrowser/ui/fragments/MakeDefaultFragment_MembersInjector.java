/*
 * Injects a BaseViewModelFactory into a MakeDefaultFragment: injectMembers reads the provider held
 * since construction and hands the value to the static injectViewModelFactory for assignment.
 */
package com.apps.fatal.privacybrowser.ui.fragments;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MakeDefaultFragment_MembersInjector implements MembersInjector<MakeDefaultFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public MakeDefaultFragment_MembersInjector(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MakeDefaultFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new MakeDefaultFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MakeDefaultFragment instance) {
    // The provider is consulted on every call, so injecting twice leaves the field holding the
    // second result.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns directly: the field must not be private, and neither the fragment nor the factory is
   * checked for null.
   */
  public static void injectViewModelFactory(MakeDefaultFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
