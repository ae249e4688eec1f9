/*
 * Builds HistoryViewModel objects for Dagger from a single stored tabs repository provider: get
 * reads it and passes the repository to the static newInstance, which calls the constructor.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels;

import com.apps.fatal.app_domain.repositories.TabsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HistoryViewModel_Factory implements Factory<HistoryViewModel> {
  private final Provider<TabsRepository> tabsRepositoryProvider;

  public HistoryViewModel_Factory(Provider<TabsRepository> tabsRepositoryProvider) {
    this.tabsRepositoryProvider = tabsRepositoryProvider;
  }

  @Override
  public HistoryViewModel get() {
    // Asks the provider on every call, so each view model receives whatever the binding yields at
    // that moment.
    return newInstance(tabsRepositoryProvider.get());
  }

  public static HistoryViewModel_Factory create(Provider<TabsRepository> tabsRepositoryProvider) {
    return new HistoryViewModel_Factory(tabsRepositoryProvider);
  }

  public static HistoryViewModel newInstance(TabsRepository tabsRepository) {
    return new HistoryViewModel(tabsRepository);
  }
}
