/*
 * Provides a DevToolsNotificationsFragment with its view-model factory under Dagger's
 * MembersInjector contract. One Provider is stored at construction, and each injectMembers call
 * fetches a value from it and assigns it through the static setter.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.dev_tools;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DevToolsNotificationsFragment_MembersInjector implements MembersInjector<DevToolsNotificationsFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public DevToolsNotificationsFragment_MembersInjector(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DevToolsNotificationsFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new DevToolsNotificationsFragment_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * Nothing guards against double injection, so calling this again replaces the field with
   * whatever the Provider now returns.
   */
  @Override
  public void injectMembers(DevToolsNotificationsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(DevToolsNotificationsFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
