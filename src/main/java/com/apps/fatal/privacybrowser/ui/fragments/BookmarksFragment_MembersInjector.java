/*
 * Provides a BookmarksFragment with a BaseViewModelFactory and an OpenedTabsManager, each from a
 * provider passed to the constructor or create. injectMembers calls get() once on both providers
 * and routes the results through the matching static setters.
 */
package com.apps.fatal.privacybrowser.ui.fragments;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;
import com.apps.fatal.privacybrowser.common.OpenedTabsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookmarksFragment_MembersInjector implements MembersInjector<BookmarksFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  private final Provider<OpenedTabsManager> openedTabsManagerProvider;

  public BookmarksFragment_MembersInjector(Provider<BaseViewModelFactory> viewModelFactoryProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.openedTabsManagerProvider = openedTabsManagerProvider;
  }

  public static MembersInjector<BookmarksFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider) {
    return new BookmarksFragment_MembersInjector(viewModelFactoryProvider, openedTabsManagerProvider);
  }

  @Override
  public void injectMembers(BookmarksFragment instance) {
    // The factory is set first, then the manager. An exception from the second provider leaves
    // viewModelFactory already assigned and openedTabsManager unchanged.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectOpenedTabsManager(instance, openedTabsManagerProvider.get());
  }

  /**
   * Both setters write the field directly. The fields therefore need package or wider visibility,
   * and null values are stored without complaint.
   */
  public static void injectViewModelFactory(BookmarksFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectOpenedTabsManager(BookmarksFragment instance,
      OpenedTabsManager openedTabsManager) {
    instance.openedTabsManager = openedTabsManager;
  }
}
