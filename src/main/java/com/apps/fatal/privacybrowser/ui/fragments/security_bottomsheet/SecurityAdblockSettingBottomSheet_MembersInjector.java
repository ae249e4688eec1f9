/*
 * Supplies a SecurityAdblockSettingBottomSheet with three dependencies: a view-model factory, an
 * OpenedTabsManager and a TabsRepository. The constructor stores one provider per dependency.
 * injectMembers draws a value from each provider and routes it to the matching static setter,
 * which writes one field on the bottom sheet. The setters also work on their own, so a caller
 * holding ready values can set a single field without an injector.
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
public final class SecurityAdblockSettingBottomSheet_MembersInjector implements MembersInjector<SecurityAdblockSettingBottomSheet> {
  // One provider per injected field; none is queried until injectMembers runs.
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  private final Provider<OpenedTabsManager> openedTabsManagerProvider;

  private final Provider<TabsRepository> tabsRepositoryProvider;

  public SecurityAdblockSettingBottomSheet_MembersInjector(
      Provider<BaseViewModelFactory> viewModelFactoryProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider,
      Provider<TabsRepository> tabsRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.openedTabsManagerProvider = openedTabsManagerProvider;
    this.tabsRepositoryProvider = tabsRepositoryProvider;
  }

  // The three providers must be passed in the same order as the constructor's parameters, since
  // each is stored by position.
  public static MembersInjector<SecurityAdblockSettingBottomSheet> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider,
      Provider<TabsRepository> tabsRepositoryProvider) {
    return new SecurityAdblockSettingBottomSheet_MembersInjector(viewModelFactoryProvider, openedTabsManagerProvider, tabsRepositoryProvider);
  }

  // Fields are filled in a fixed order: factory, then tabs manager, then repository. If a
  // provider's get() throws, the fields after it stay as they were.
  @Override
  public void injectMembers(SecurityAdblockSettingBottomSheet instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectOpenedTabsManager(instance, openedTabsManagerProvider.get());
    injectTabsRepository(instance, tabsRepositoryProvider.get());
  }

  public static void injectViewModelFactory(SecurityAdblockSettingBottomSheet instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectOpenedTabsManager(SecurityAdblockSettingBottomSheet instance,
      OpenedTabsManager openedTabsManager) {
    instance.openedTabsManager = openedTabsManager;
  }

  public static void injectTabsRepository(SecurityAdblockSettingBottomSheet instance,
      TabsRepository tabsRepository) {
    instance.tabsRepository = tabsRepository;
  }
}
