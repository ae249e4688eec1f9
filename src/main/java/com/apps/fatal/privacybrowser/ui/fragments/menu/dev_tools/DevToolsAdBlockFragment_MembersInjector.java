/*
 * Injects the view-model factory into a DevToolsAdBlockFragment. create and the constructor only
 * keep the Provider, and injectMembers resolves it with get before handing the value to the static
 * setter.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.dev_tools;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DevToolsAdBlockFragment_MembersInjector implements MembersInjector<DevToolsAdBlockFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public DevToolsAdBlockFragment_MembersInjector(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DevToolsAdBlockFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new DevToolsAdBlockFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DevToolsAdBlockFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The direct field assignment requires the fragment's field to be visible from this package. A
   * null instance throws NullPointerException, and a null factory is stored unchanged.
   */
  public static void injectViewModelFactory(DevToolsAdBlockFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
