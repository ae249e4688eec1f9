/*
 * Supplies SettingsFontSizeFragment with its BaseViewModelFactory as a Dagger MembersInjector.
 * injectMembers pulls a factory from the provider held since construction and delegates to
 * injectViewModelFactory, whose plain field write is the only injection performed.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFontSizeFragment_MembersInjector implements MembersInjector<SettingsFontSizeFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public SettingsFontSizeFragment_MembersInjector(Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SettingsFontSizeFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new SettingsFontSizeFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SettingsFontSizeFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Usable on its own with a ready factory; the fragment field it writes must be visible from this
   * package.
   */
  public static void injectViewModelFactory(SettingsFontSizeFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
