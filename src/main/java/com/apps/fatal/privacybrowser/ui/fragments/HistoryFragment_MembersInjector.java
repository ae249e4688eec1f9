/*
 * Provides a HistoryFragment with a BaseViewModelFactory and an OpenedTabsManager. Both providers
 * are kept from construction, and injectMembers reads each once per call before writing the values
 * through the two static setters, which can also be used separately.
 */
package com.apps.fatal.privacybrowser.ui.fragments;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;
import com.apps.fatal.privacybrowser.common.OpenedTabsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryFragment_MembersInjector implements MembersInjector<HistoryFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  private final Provider<OpenedTabsManager> openedTabsManagerProvider;

  public HistoryFragment_MembersInjector(Provider<BaseViewModelFactory> viewModelFactoryProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.openedTabsManagerProvider = openedTabsManagerProvider;
  }

  public static MembersInjector<HistoryFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider) {
    return new HistoryFragment_MembersInjector(viewModelFactoryProvider, openedTabsManagerProvider);
  }

  @Override
  public void injectMembers(HistoryFragment instance) {
    // The factory is written before the manager. If the manager provider throws, the fragment
    // keeps the new factory but no new openedTabsManager.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectOpenedTabsManager(instance, openedTabsManagerProvider.get());
  }

  public static void injectViewModelFactory(HistoryFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * This stores the reference as given, with no null check. A null fragment argument throws
   * NullPointerException at the assignment.
   */
  public static void injectOpenedTabsManager(HistoryFragment instance,
      OpenedTabsManager openedTabsManager) {
    instance.openedTabsManager = openedTabsManager;
  }
}
