/*
 * Injects the viewModelFactory field of a SettingsClearHistoryFragment as a Dagger
 * MembersInjector: the stored provider is asked for a BaseViewModelFactory on each injectMembers
 * call, and the static setter writes it into the fragment.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsClearHistoryFragment_MembersInjector implements MembersInjector<SettingsClearHistoryFragment> {
  /**
   * Kept unresolved; no factory is fetched until a fragment is injected.
   */
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public SettingsClearHistoryFragment_MembersInjector(Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SettingsClearHistoryFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new SettingsClearHistoryFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SettingsClearHistoryFragment instance) {
    // One provider get() per injection; this class caches nothing between calls.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SettingsClearHistoryFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
