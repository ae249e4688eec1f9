/*
 * Injects SecuritySslInfoBottomSheet's three fields from Dagger providers. create and the
 * constructor only record the providers for the view-model factory, OpenedTabsManager and
 * TabsRepository. injectMembers is the step that reads them: it calls get() on each in turn and
 * hands every result to a dedicated static setter. Because the setters are static, the same field
 * writes can be reused without building this injector.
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
public final class SecuritySslInfoBottomSheet_MembersInjector implements MembersInjector<SecuritySslInfoBottomSheet> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  private final Provider<OpenedTabsManager> openedTabsManagerProvider;

  private final Provider<TabsRepository> tabsRepositoryProvider;

  public SecuritySslInfoBottomSheet_MembersInjector(
      Provider<BaseViewModelFactory> viewModelFactoryProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider,
      Provider<TabsRepository> tabsRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.openedTabsManagerProvider = openedTabsManagerProvider;
    this.tabsRepositoryProvider = tabsRepositoryProvider;
  }

  public static MembersInjector<SecuritySslInfoBottomSheet> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider,
      Provider<TabsRepository> tabsRepositoryProvider) {
    return new SecuritySslInfoBottomSheet_MembersInjector(viewModelFactoryProvider, openedTabsManagerProvider, tabsRepositoryProvider);
  }

  // Running this twice on one bottom sheet overwrites all three fields with newly fetched values.
  @Override
  public void injectMembers(SecuritySslInfoBottomSheet instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectOpenedTabsManager(instance, openedTabsManagerProvider.get());
    injectTabsRepository(instance, tabsRepositoryProvider.get());
  }

  public static void injectViewModelFactory(SecuritySslInfoBottomSheet instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  // Each setter touches one field only, so calling just this one leaves the factory and repository
  // fields as they were.
  public static void injectOpenedTabsManager(SecuritySslInfoBottomSheet instance,
      OpenedTabsManager openedTabsManager) {
    instance.openedTabsManager = openedTabsManager;
  }

  public static void injectTabsRepository(SecuritySslInfoBottomSheet instance,
      TabsRepository tabsRepository) {
    instance.tabsRepository = tabsRepository;
  }
}
