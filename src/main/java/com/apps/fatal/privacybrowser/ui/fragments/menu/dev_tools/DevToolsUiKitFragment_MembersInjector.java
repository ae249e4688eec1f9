/*
 * Sets the view-model factory of a DevToolsUiKitFragment by resolving its stored Provider inside
 * injectMembers and writing the result through a static setter.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.dev_tools;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DevToolsUiKitFragment_MembersInjector implements MembersInjector<DevToolsUiKitFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public DevToolsUiKitFragment_MembersInjector(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Only wraps the constructor and does not read the Provider, so a null or failing Provider goes
   * unnoticed until injectMembers is called.
   */
  public static MembersInjector<DevToolsUiKitFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new DevToolsUiKitFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DevToolsUiKitFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(DevToolsUiKitFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
