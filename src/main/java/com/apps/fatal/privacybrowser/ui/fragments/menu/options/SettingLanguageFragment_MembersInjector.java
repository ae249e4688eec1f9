/*
 * Fills a SettingLanguageFragment's viewModelFactory field through Dagger's MembersInjector. The
 * provider passed at construction is kept, and each injectMembers call takes a factory from it and
 * hands it to the static injectViewModelFactory.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingLanguageFragment_MembersInjector implements MembersInjector<SettingLanguageFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public SettingLanguageFragment_MembersInjector(Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SettingLanguageFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new SettingLanguageFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SettingLanguageFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a caller already holding a factory can set it without a provider; the direct
   * assignment needs a non-private field.
   */
  public static void injectViewModelFactory(SettingLanguageFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
