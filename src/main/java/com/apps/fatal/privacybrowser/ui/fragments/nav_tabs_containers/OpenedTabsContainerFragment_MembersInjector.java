/*
 * Fills the viewModelFactory field of an OpenedTabsContainerFragment through Dagger's
 * MembersInjector contract. The instance method pulls one value from the stored provider per call
 * and passes it to the static injectViewModelFactory. Other code can also call that setter
 * directly to set the field without an injector object.
 */
package com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OpenedTabsContainerFragment_MembersInjector implements MembersInjector<OpenedTabsContainerFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public OpenedTabsContainerFragment_MembersInjector(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<OpenedTabsContainerFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new OpenedTabsContainerFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OpenedTabsContainerFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(OpenedTabsContainerFragment instance,
      BaseViewModelFactory viewModelFactory) {
    // The field is written without any check, so a null factory passes through unchanged.
    instance.viewModelFactory = viewModelFactory;
  }
}
