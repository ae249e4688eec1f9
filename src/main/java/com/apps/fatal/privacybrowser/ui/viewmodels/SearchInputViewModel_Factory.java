/*
 * Supplies SearchInputViewModel objects to Dagger from two providers stored at construction, one
 * for the tabs repository and one for the browser API repository. get reads both and passes them
 * to the static newInstance, which calls the constructor and can also be used directly with ready
 * objects.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels;

import com.apps.fatal.app_domain.repositories.BrowserApiRepository;
import com.apps.fatal.app_domain.repositories.TabsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchInputViewModel_Factory implements Factory<SearchInputViewModel> {
  private final Provider<TabsRepository> tabsRepositoryProvider;

  private final Provider<BrowserApiRepository> browserApiRepositoryProvider;

  public SearchInputViewModel_Factory(Provider<TabsRepository> tabsRepositoryProvider,
      Provider<BrowserApiRepository> browserApiRepositoryProvider) {
    this.tabsRepositoryProvider = tabsRepositoryProvider;
    this.browserApiRepositoryProvider = browserApiRepositoryProvider;
  }

  @Override
  public SearchInputViewModel get() {
    // The tabs repository is fetched first, then the browser API repository; if either provider
    // throws, no view model is built.
    return newInstance(tabsRepositoryProvider.get(), browserApiRepositoryProvider.get());
  }

  public static SearchInputViewModel_Factory create(
      Provider<TabsRepository> tabsRepositoryProvider,
      Provider<BrowserApiRepository> browserApiRepositoryProvider) {
    return new SearchInputViewModel_Factory(tabsRepositoryProvider, browserApiRepositoryProvider);
  }

  public static SearchInputViewModel newInstance(TabsRepository tabsRepository,
      BrowserApiRepository browserApiRepository) {
    // Returns a fresh view model on each call; the factory keeps no reference to it.
    return new SearchInputViewModel(tabsRepository, browserApiRepository);
  }
}
