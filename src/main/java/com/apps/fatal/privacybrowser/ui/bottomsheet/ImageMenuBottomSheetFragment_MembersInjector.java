/*
 * Injects the tabsRepository field of an ImageMenuBottomSheetFragment: injectMembers obtains a
 * TabsRepository from the provider held since construction and stores it through
 * injectTabsRepository.
 */
package com.apps.fatal.privacybrowser.ui.bottomsheet;

import com.apps.fatal.app_domain.repositories.TabsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageMenuBottomSheetFragment_MembersInjector implements MembersInjector<ImageMenuBottomSheetFragment> {
  private final Provider<TabsRepository> tabsRepositoryProvider;

  public ImageMenuBottomSheetFragment_MembersInjector(
      Provider<TabsRepository> tabsRepositoryProvider) {
    this.tabsRepositoryProvider = tabsRepositoryProvider;
  }

  public static MembersInjector<ImageMenuBottomSheetFragment> create(
      Provider<TabsRepository> tabsRepositoryProvider) {
    return new ImageMenuBottomSheetFragment_MembersInjector(tabsRepositoryProvider);
  }

  @Override
  public void injectMembers(ImageMenuBottomSheetFragment instance) {
    // The provider is asked again on every injectMembers call. Injecting the same fragment twice
    // overwrites the field with the second get() result.
    injectTabsRepository(instance, tabsRepositoryProvider.get());
  }

  public static void injectTabsRepository(ImageMenuBottomSheetFragment instance,
      TabsRepository tabsRepository) {
    instance.tabsRepository = tabsRepository;
  }
}
