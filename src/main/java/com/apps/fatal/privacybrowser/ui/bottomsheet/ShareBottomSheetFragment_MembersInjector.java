/*
 * Supplies a ShareBottomSheetFragment with a TabsRepository and an OpenedTabsManager. Both
 * providers are captured at construction. injectMembers draws one value from each and writes them
 * through the two static setters, which also work on their own.
 */
package com.apps.fatal.privacybrowser.ui.bottomsheet;

import com.apps.fatal.app_domain.repositories.TabsRepository;
import com.apps.fatal.privacybrowser.common.OpenedTabsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareBottomSheetFragment_MembersInjector implements MembersInjector<ShareBottomSheetFragment> {
  private final Provider<TabsRepository> tabsRepositoryProvider;

  private final Provider<OpenedTabsManager> openedTabsManagerProvider;

  public ShareBottomSheetFragment_MembersInjector(Provider<TabsRepository> tabsRepositoryProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider) {
    this.tabsRepositoryProvider = tabsRepositoryProvider;
    this.openedTabsManagerProvider = openedTabsManagerProvider;
  }

  public static MembersInjector<ShareBottomSheetFragment> create(
      Provider<TabsRepository> tabsRepositoryProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider) {
    return new ShareBottomSheetFragment_MembersInjector(tabsRepositoryProvider, openedTabsManagerProvider);
  }

  @Override
  public void injectMembers(ShareBottomSheetFragment instance) {
    // The repository is assigned before the manager, so if the manager provider throws, the
    // fragment is left with only tabsRepository set.
    injectTabsRepository(instance, tabsRepositoryProvider.get());
    injectOpenedTabsManager(instance, openedTabsManagerProvider.get());
  }

  public static void injectTabsRepository(ShareBottomSheetFragment instance,
      TabsRepository tabsRepository) {
    instance.tabsRepository = tabsRepository;
  }

  /**
   * Like injectTabsRepository, this only stores the reference and does no null check, so passing
   * null clears the field.
   */
  public static void injectOpenedTabsManager(ShareBottomSheetFragment instance,
      OpenedTabsManager openedTabsManager) {
    instance.openedTabsManager = openedTabsManager;
  }
}
