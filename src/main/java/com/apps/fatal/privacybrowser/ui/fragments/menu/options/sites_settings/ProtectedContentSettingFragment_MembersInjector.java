/*
 * Sets the viewModelFactory field of a ProtectedContentSettingFragment as Dagger's
 * MembersInjector. The stored provider is asked for a BaseViewModelFactory each time injectMembers
 * runs, and the static injectViewModelFactory writes that factory into the given fragment.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options.sites_settings;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProtectedContentSettingFragment_MembersInjector implements MembersInjector<ProtectedContentSettingFragment> {
  /**
   * Final and set once in the constructor; every injection reads from it.
   */
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public ProtectedContentSettingFragment_MembersInjector(Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ProtectedContentSettingFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new ProtectedContentSettingFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ProtectedContentSettingFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The fragment field it writes must be reachable from this package.
   */
  public static void injectViewModelFactory(ProtectedContentSettingFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
