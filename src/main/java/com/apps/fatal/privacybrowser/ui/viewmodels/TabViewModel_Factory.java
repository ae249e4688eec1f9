/*
 * Builds TabViewModel objects for Dagger from a single stored tabs repository provider: get reads
 * it and passes the repository to the static newInstance, which calls the constructor.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels;

import com.apps.fatal.app_domain.repositories.TabsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TabViewModel_Factory implements Factory<TabViewModel> {
  private final Provider<TabsRepository> tabsRepositoryProvider;

  public TabViewModel_Factory(Provider<TabsRepository> tabsRepositoryProvider) {
    this.tabsRepositoryProvider = tabsRepositoryProvider;
  }

  @Override
  public TabViewModel get() {
    // Asks the provider each time, so repeated calls never share a cached view model from this
    // factory.
    return newInstance(tabsRepositoryProvider.get());
  }

  public static TabViewModel_Factory create(Provider<TabsRepository> tabsRepositoryProvider) {
    return new TabViewModel_Factory(tabsRepositoryProvider);
  }

  public static TabViewModel newInstance(TabsRepository tabsRepository) {
    return new TabViewModel(tabsRepository);
  }
}
