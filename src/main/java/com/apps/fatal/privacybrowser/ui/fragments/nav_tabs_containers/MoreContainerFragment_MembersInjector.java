/*
 * Sets the view-model factory field on a MoreContainerFragment through Dagger's MembersInjector
 * contract. injectMembers asks the stored provider for a value on each call and hands it to the
 * static setter, which writes it straight into the fragment's field.
 */
package com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MoreContainerFragment_MembersInjector implements MembersInjector<MoreContainerFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public MoreContainerFragment_MembersInjector(Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MoreContainerFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new MoreContainerFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MoreContainerFragment instance) {
    // Each call runs get() again, so injecting two fragments asks the provider twice.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(MoreContainerFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
