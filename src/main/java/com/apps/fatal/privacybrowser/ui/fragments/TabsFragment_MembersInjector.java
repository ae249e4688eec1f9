/*
 * Supplies a TabsFragment with its view-model factory and opened-tabs manager under Dagger's
 * MembersInjector contract. The Providers are captured at construction, through the constructor or
 * create. injectMembers resolves both with get and routes each value through a static setter that
 * assigns the fragment's field directly.
 */
package com.apps.fatal.privacybrowser.ui.fragments;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;
import com.apps.fatal.privacybrowser.common.OpenedTabsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabsFragment_MembersInjector implements MembersInjector<TabsFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  private final Provider<OpenedTabsManager> openedTabsManagerProvider;

  public TabsFragment_MembersInjector(Provider<BaseViewModelFactory> viewModelFactoryProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.openedTabsManagerProvider = openedTabsManagerProvider;
  }

  public static MembersInjector<TabsFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider) {
    return new TabsFragment_MembersInjector(viewModelFactoryProvider, openedTabsManagerProvider);
  }

  @Override
  public void injectMembers(TabsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectOpenedTabsManager(instance, openedTabsManagerProvider.get());
  }

  public static void injectViewModelFactory(TabsFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Static, so a caller can set this one field without an injector. The direct write needs the
   * target field to be reachable from this package, and a null instance throws
   * NullPointerException.
   */
  public static void injectOpenedTabsManager(TabsFragment instance,
      OpenedTabsManager openedTabsManager) {
    instance.openedTabsManager = openedTabsManager;
  }
}
