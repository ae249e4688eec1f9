/*
 * Supplies TabsViewModel objects to Dagger from a groups repository provider and an opened-tabs
 * manager provider held since construction. get reads both and hands them to the static
 * newInstance, which runs the constructor; newInstance also serves code that already holds both
 * objects.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels;

import com.apps.fatal.app_domain.repositories.GroupsRepository;
import com.apps.fatal.privacybrowser.common.OpenedTabsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TabsViewModel_Factory implements Factory<TabsViewModel> {
  private final Provider<GroupsRepository> groupsRepositoryProvider;

  private final Provider<OpenedTabsManager> openedTabsManagerProvider;

  public TabsViewModel_Factory(Provider<GroupsRepository> groupsRepositoryProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider) {
    this.groupsRepositoryProvider = groupsRepositoryProvider;
    this.openedTabsManagerProvider = openedTabsManagerProvider;
  }

  @Override
  public TabsViewModel get() {
    // The groups repository is fetched before the opened-tabs manager; a failure in either leaves
    // no view model created.
    return newInstance(groupsRepositoryProvider.get(), openedTabsManagerProvider.get());
  }

  public static TabsViewModel_Factory create(Provider<GroupsRepository> groupsRepositoryProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider) {
    return new TabsViewModel_Factory(groupsRepositoryProvider, openedTabsManagerProvider);
  }

  public static TabsViewModel newInstance(GroupsRepository groupsRepository,
      OpenedTabsManager openedTabsManager) {
    // Every call creates a separate view model; nothing is stored by this factory.
    return new TabsViewModel(groupsRepository, openedTabsManager);
  }
}
