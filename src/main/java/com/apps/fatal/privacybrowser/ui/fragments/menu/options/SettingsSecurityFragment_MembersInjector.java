/*
 * Gives SettingsSecurityFragment its BaseViewModelFactory via Dagger's MembersInjector: the
 * provider held since construction is queried on each injectMembers call, and the static
 * injectViewModelFactory assigns the result to the fragment's viewModelFactory field.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsSecurityFragment_MembersInjector implements MembersInjector<SettingsSecurityFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public SettingsSecurityFragment_MembersInjector(Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SettingsSecurityFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new SettingsSecurityFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SettingsSecurityFragment instance) {
    // Injecting the same fragment twice fetches a second factory and overwrites the first.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SettingsSecurityFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
