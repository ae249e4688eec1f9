/*
 * Sets SettingsSearchSystemFragment.viewModelFactory under Dagger's MembersInjector contract.
 * create wraps the provider in a new injector; injectMembers then asks that provider for a factory
 * and passes fragment and factory to the static setter.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsSearchSystemFragment_MembersInjector implements MembersInjector<SettingsSearchSystemFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public SettingsSearchSystemFragment_MembersInjector(Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Returns a fresh injector on every call; instances share only the provider.
   */
  public static MembersInjector<SettingsSearchSystemFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new SettingsSearchSystemFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SettingsSearchSystemFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SettingsSearchSystemFragment instance,
      BaseViewModelFactory viewModelFactory) {
    // A plain write, so a later injection replaces the earlier factory.
    instance.viewModelFactory = viewModelFactory;
  }
}
