/*
 * Fills four fields of an App instance after the object exists, rather than through a constructor.
 * injectMembers resolves each provider and routes the value through a matching static setter that
 * writes straight to the field, so those fields must be visible from this package. Fields are set
 * in a fixed order: browser API repository, tabs repository, opened-tabs manager, then state
 * storage. The static setters can also be called one at a time when only a single field needs
 * setting.
 */
package com.apps.fatal.privacybrowser;

import com.apps.fatal.app_domain.repositories.BrowserApiRepository;
import com.apps.fatal.app_domain.repositories.TabsRepository;
import com.apps.fatal.privacybrowser.common.OpenedTabsManager;
import com.apps.fatal.vpn.dependencies.StateStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<BrowserApiRepository> browserApiRepositoryProvider;

  private final Provider<TabsRepository> tabsRepositoryProvider;

  private final Provider<OpenedTabsManager> openedTabsManagerProvider;

  private final Provider<StateStorage> stateStorageProvider;

  public App_MembersInjector(Provider<BrowserApiRepository> browserApiRepositoryProvider,
      Provider<TabsRepository> tabsRepositoryProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider,
      Provider<StateStorage> stateStorageProvider) {
    this.browserApiRepositoryProvider = browserApiRepositoryProvider;
    this.tabsRepositoryProvider = tabsRepositoryProvider;
    this.openedTabsManagerProvider = openedTabsManagerProvider;
    this.stateStorageProvider = stateStorageProvider;
  }

  public static MembersInjector<App> create(
      Provider<BrowserApiRepository> browserApiRepositoryProvider,
      Provider<TabsRepository> tabsRepositoryProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider,
      Provider<StateStorage> stateStorageProvider) {
    return new App_MembersInjector(browserApiRepositoryProvider, tabsRepositoryProvider, openedTabsManagerProvider, stateStorageProvider);
  }

  @Override
  public void injectMembers(App instance) {
    injectBrowserApiRepository(instance, browserApiRepositoryProvider.get());
    injectTabsRepository(instance, tabsRepositoryProvider.get());
    injectOpenedTabsManager(instance, openedTabsManagerProvider.get());
    injectStateStorage(instance, stateStorageProvider.get());
  }

  public static void injectBrowserApiRepository(App instance,
      BrowserApiRepository browserApiRepository) {
    // Plain field assignment with no null check, so the field cannot be private.
    instance.browserApiRepository = browserApiRepository;
  }

  public static void injectTabsRepository(App instance, TabsRepository tabsRepository) {
    instance.tabsRepository = tabsRepository;
  }

  public static void injectOpenedTabsManager(App instance,
      OpenedTabsManager openedTabsManager) {
    instance.openedTabsManager = openedTabsManager;
  }

  public static void injectStateStorage(App instance, StateStorage stateStorage) {
    instance.stateStorage = stateStorage;
  }
}
