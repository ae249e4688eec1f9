/*
 * Injects a BaseViewModelFactory into a TabContainerFragment. create wraps the provider in a new
 * injector. injectMembers then reads the provider once per call and leaves the write to
 * injectViewModelFactory, the single place that touches the fragment's field.
 */
package com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TabContainerFragment_MembersInjector implements MembersInjector<TabContainerFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public TabContainerFragment_MembersInjector(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  // Every call builds a separate injector around the given provider; nothing is cached here.
  public static MembersInjector<TabContainerFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new TabContainerFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TabContainerFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TabContainerFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
