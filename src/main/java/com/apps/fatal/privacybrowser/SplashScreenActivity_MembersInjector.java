/*
 * Sets the single tabsRepository field of a SplashScreenActivity from its provider when
 * injectMembers runs. It does this through a static setter that can also be called on its own.
 */
package com.apps.fatal.privacybrowser;

import com.apps.fatal.app_domain.repositories.TabsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SplashScreenActivity_MembersInjector implements MembersInjector<SplashScreenActivity> {
  private final Provider<TabsRepository> tabsRepositoryProvider;

  public SplashScreenActivity_MembersInjector(
      Provider<TabsRepository> tabsRepositoryProvider) {
    this.tabsRepositoryProvider = tabsRepositoryProvider;
  }

  public static MembersInjector<SplashScreenActivity> create(
      Provider<TabsRepository> tabsRepositoryProvider) {
    return new SplashScreenActivity_MembersInjector(tabsRepositoryProvider);
  }

  @Override
  public void injectMembers(SplashScreenActivity instance) {
    injectTabsRepository(instance, tabsRepositoryProvider.get());
  }

  public static void injectTabsRepository(SplashScreenActivity instance,
      TabsRepository tabsRepository) {
    // Direct assignment with no null check, so the field must be reachable from this package.
    // Repeated injection simply overwrites it.
    instance.tabsRepository = tabsRepository;
  }
}
