/*
 * Supplies OpenedTabsManager instances to Dagger: get() pulls an OpenedTabsRepository from the
 * stored provider and passes it to the static provideOpenedTabsManager, which delegates to
 * AppModule.INSTANCE and rejects a null result.
 */
package com.apps.fatal.privacybrowser.di;

import com.apps.fatal.app_domain.repositories.OpenedTabsRepository;
import com.apps.fatal.privacybrowser.common.OpenedTabsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideOpenedTabsManagerFactory implements Factory<OpenedTabsManager> {
  private final Provider<OpenedTabsRepository> openedTabsRepositoryProvider;

  public AppModule_ProvideOpenedTabsManagerFactory(
      Provider<OpenedTabsRepository> openedTabsRepositoryProvider) {
    this.openedTabsRepositoryProvider = openedTabsRepositoryProvider;
  }

  @Override
  public OpenedTabsManager get() {
    // A repository is fetched from the provider on every call, and this factory keeps no manager
    // of its own between calls.
    return provideOpenedTabsManager(openedTabsRepositoryProvider.get());
  }

  public static AppModule_ProvideOpenedTabsManagerFactory create(
      Provider<OpenedTabsRepository> openedTabsRepositoryProvider) {
    return new AppModule_ProvideOpenedTabsManagerFactory(openedTabsRepositoryProvider);
  }

  public static OpenedTabsManager provideOpenedTabsManager(
      OpenedTabsRepository openedTabsRepository) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // callers never receive a null manager from here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOpenedTabsManager(openedTabsRepository));
  }
}
