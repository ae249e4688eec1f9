/*
 * Injects an OpenedTabsManager and a TabsRepository into an already built TabsGroupItemHolder. The
 * two providers are fixed at construction. Each injectMembers call pulls one value from each
 * provider and writes it through a static setter, and those setters may also be called on their
 * own.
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
public final class TabsGroupItemHolder_MembersInjector implements MembersInjector<TabsGroupItemHolder> {
  private final Provider<OpenedTabsManager> openedTabsManagerProvider;

  private final Provider<TabsRepository> tabsRepositoryProvider;

  public TabsGroupItemHolder_MembersInjector(
      Provider<OpenedTabsManager> openedTabsManagerProvider,
      Provider<TabsRepository> tabsRepositoryProvider) {
    this.openedTabsManagerProvider = openedTabsManagerProvider;
    this.tabsRepositoryProvider = tabsRepositoryProvider;
  }

  public static MembersInjector<TabsGroupItemHolder> create(
      Provider<OpenedTabsManager> openedTabsManagerProvider,
      Provider<TabsRepository> tabsRepositoryProvider) {
    return new TabsGroupItemHolder_MembersInjector(openedTabsManagerProvider, tabsRepositoryProvider);
  }

  @Override
  public void injectMembers(TabsGroupItemHolder instance) {
    // Order matters only on failure: the manager is assigned before the repository is fetched, so
    // an exception from the second provider leaves the holder half filled.
    injectOpenedTabsManager(instance, openedTabsManagerProvider.get());
    injectTabsRepository(instance, tabsRepositoryProvider.get());
  }

  public static void injectOpenedTabsManager(TabsGroupItemHolder instance,
      OpenedTabsManager openedTabsManager) {
    // Assigns without a null check; a null instance fails with NullPointerException.
    instance.openedTabsManager = openedTabsManager;
  }

  public static void injectTabsRepository(TabsGroupItemHolder instance,
      TabsRepository tabsRepository) {
    instance.tabsRepository = tabsRepository;
  }
}
