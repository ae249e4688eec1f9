/*
 * Performs field injection for SecurityBottomSheet, setting its view-model factory,
 * OpenedTabsManager and TabsRepository. Providers passed to create or the constructor are held for
 * the injector's lifetime and are not called until injectMembers runs. That method then asks each
 * provider for one value, in declaration order, and passes it to a static setter that assigns the
 * matching field directly.
 */
package com.apps.fatal.privacybrowser.ui.fragments.security_bottomsheet;

import com.apps.fatal.app_domain.repositories.TabsRepository;
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;
import com.apps.fatal.privacybrowser.common.OpenedTabsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SecurityBottomSheet_MembersInjector implements MembersInjector<SecurityBottomSheet> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  private final Provider<OpenedTabsManager> openedTabsManagerProvider;

  private final Provider<TabsRepository> tabsRepositoryProvider;

  public SecurityBottomSheet_MembersInjector(
      Provider<BaseViewModelFactory> viewModelFactoryProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider,
      Provider<TabsRepository> tabsRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.openedTabsManagerProvider = openedTabsManagerProvider;
    this.tabsRepositoryProvider = tabsRepositoryProvider;
  }

  public static MembersInjector<SecurityBottomSheet> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider,
      Provider<TabsRepository> tabsRepositoryProvider) {
    return new SecurityBottomSheet_MembersInjector(viewModelFactoryProvider, openedTabsManagerProvider, tabsRepositoryProvider);
  }

  @Override
  public void injectMembers(SecurityBottomSheet instance) {
    // A fresh get() is issued per call, so whether two bottom sheets end up sharing one repository
    // depends only on what each provider returns.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectOpenedTabsManager(instance, openedTabsManagerProvider.get());
    injectTabsRepository(instance, tabsRepositoryProvider.get());
  }

  public static void injectViewModelFactory(SecurityBottomSheet instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectOpenedTabsManager(SecurityBottomSheet instance,
      OpenedTabsManager openedTabsManager) {
    instance.openedTabsManager = openedTabsManager;
  }

  // Writes the value as given with no null check, so a provider returning null leaves the field
  // null.
  public static void injectTabsRepository(SecurityBottomSheet instance,
      TabsRepository tabsRepository) {
    instance.tabsRepository = tabsRepository;
  }
}
