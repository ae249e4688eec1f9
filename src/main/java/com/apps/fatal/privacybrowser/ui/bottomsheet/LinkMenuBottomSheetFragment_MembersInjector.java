/*
 * Gives a LinkMenuBottomSheetFragment its TabsRepository: the provider passed to the constructor
 * or create is read once per injectMembers call, and the value goes to the fragment through the
 * static injectTabsRepository.
 */
package com.apps.fatal.privacybrowser.ui.bottomsheet;

import com.apps.fatal.app_domain.repositories.TabsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinkMenuBottomSheetFragment_MembersInjector implements MembersInjector<LinkMenuBottomSheetFragment> {
  private final Provider<TabsRepository> tabsRepositoryProvider;

  public LinkMenuBottomSheetFragment_MembersInjector(
      Provider<TabsRepository> tabsRepositoryProvider) {
    this.tabsRepositoryProvider = tabsRepositoryProvider;
  }

  public static MembersInjector<LinkMenuBottomSheetFragment> create(
      Provider<TabsRepository> tabsRepositoryProvider) {
    return new LinkMenuBottomSheetFragment_MembersInjector(tabsRepositoryProvider);
  }

  @Override
  public void injectMembers(LinkMenuBottomSheetFragment instance) {
    injectTabsRepository(instance, tabsRepositoryProvider.get());
  }

  /**
   * This is a direct assignment, so the fragment's field cannot be private, and a null fragment
   * argument raises NullPointerException before anything is stored.
   */
  public static void injectTabsRepository(LinkMenuBottomSheetFragment instance,
      TabsRepository tabsRepository) {
    instance.tabsRepository = tabsRepository;
  }
}
