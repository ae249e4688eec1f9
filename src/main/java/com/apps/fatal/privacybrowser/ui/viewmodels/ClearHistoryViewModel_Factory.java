/*
 * Supplies ClearHistoryViewModel objects to Dagger from three stored providers: a tabs repository,
 * an autofill repository and an opened-tabs manager. get pulls one value from each and hands them
 * to newInstance, which calls the constructor. newInstance is static, so code that already holds
 * the three objects can bypass the providers.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels;

import com.apps.fatal.app_domain.repositories.AutofillRepository;
import com.apps.fatal.app_domain.repositories.TabsRepository;
import com.apps.fatal.privacybrowser.common.OpenedTabsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ClearHistoryViewModel_Factory implements Factory<ClearHistoryViewModel> {
  private final Provider<TabsRepository> tabsRepositoryProvider;

  private final Provider<AutofillRepository> autofillRepositoryProvider;

  private final Provider<OpenedTabsManager> openedTabsManagerProvider;

  public ClearHistoryViewModel_Factory(Provider<TabsRepository> tabsRepositoryProvider,
      Provider<AutofillRepository> autofillRepositoryProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider) {
    this.tabsRepositoryProvider = tabsRepositoryProvider;
    this.autofillRepositoryProvider = autofillRepositoryProvider;
    this.openedTabsManagerProvider = openedTabsManagerProvider;
  }

  @Override
  public ClearHistoryViewModel get() {
    // Java evaluates arguments left to right, so the providers are read tabs, autofill, then
    // opened tabs; an exception from any of them means no view model is built.
    return newInstance(tabsRepositoryProvider.get(), autofillRepositoryProvider.get(), openedTabsManagerProvider.get());
  }

  public static ClearHistoryViewModel_Factory create(
      Provider<TabsRepository> tabsRepositoryProvider,
      Provider<AutofillRepository> autofillRepositoryProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider) {
    return new ClearHistoryViewModel_Factory(tabsRepositoryProvider, autofillRepositoryProvider, openedTabsManagerProvider);
  }

  public static ClearHistoryViewModel newInstance(TabsRepository tabsRepository,
      AutofillRepository autofillRepository, OpenedTabsManager openedTabsManager) {
    // A new view model on each call; this factory caches nothing.
    return new ClearHistoryViewModel(tabsRepository, autofillRepository, openedTabsManager);
  }
}
