/*
 * Sets two fields, openedTabsManager and tabsRepository, on an existing TabItemHolder under
 * Dagger's MembersInjector contract. Both providers are stored at construction. injectMembers
 * reads each one once and passes the values to static setters, which callers holding ready objects
 * can also use directly.
 */
package com.apps.fatal.privacybrowser.ui.holders;

import com.apps.fatal.app_domain.repositories.TabsRepository;
import com.apps.fatal.privacybrowser.common.OpenedTabsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TabItemHolder_MembersInjector implements MembersInjector<TabItemHolder> {
  private final Provider<OpenedTabsManager> openedTabsManagerProvider;

  private final Provider<TabsRepository> tabsRepositoryProvider;

  public TabItemHolder_MembersInjector(Provider<OpenedTabsManager> openedTabsManagerProvider,
      Provider<TabsRepository> tabsRepositoryProvider) {
    this.openedTabsManagerProvider = openedTabsManagerProvider;
    this.tabsRepositoryProvider = tabsRepositoryProvider;
  }

  public static MembersInjector<TabItemHolder> create(
      Provider<OpenedTabsManager> openedTabsManagerProvider,
      Provider<TabsRepository> tabsRepositoryProvider) {
    return new TabItemHolder_MembersInjector(openedTabsManagerProvider, tabsRepositoryProvider);
  }

  @Override
  public void injectMembers(TabItemHolder instance) {
    // Fields are filled in this order; if the second provider throws, openedTabsManager is already
    // set while tabsRepository keeps whatever it held before.
    injectOpenedTabsManager(instance, openedTabsManagerProvider.get());
    injectTabsRepository(instance, tabsRepositoryProvider.get());
  }

  public static void injectOpenedTabsManager(TabItemHolder instance,
      OpenedTabsManager openedTabsManager) {
    // Direct field assignment with no checks, so the field must be reachable from this package.
    instance.openedTabsManager = openedTabsManager;
  }

  public static void injectTabsRepository(TabItemHolder instance,
      TabsRepository tabsRepository) {
    instance.tabsRepository = tabsRepository;
  }
}
