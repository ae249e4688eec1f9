package com.apps.fatal.privacybrowser.ui.viewmodels;

import com.apps.fatal.app_domain.repositories.TabsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ClearHistoryViewModel_Factory implements Factory<ClearHistoryViewModel> {
  private final Provider<TabsRepository> tabsRepositoryProvider;

  public ClearHistoryViewModel_Factory(Provider<TabsRepository> tabsRepositoryProvider) {
    this.tabsRepositoryProvider = tabsRepositoryProvider;
  }

  @Override
  public ClearHistoryViewModel get() {
    return newInstance(tabsRepositoryProvider.get());
  }

  public static ClearHistoryViewModel_Factory create(
      Provider<TabsRepository> tabsRepositoryProvider) {
    return new ClearHistoryViewModel_Factory(tabsRepositoryProvider);
  }

  // Bypasses the provider for callers that already hold a repository.
  public static ClearHistoryViewModel newInstance(TabsRepository tabsRepository) {
    return new ClearHistoryViewModel(tabsRepository);
  }
}
