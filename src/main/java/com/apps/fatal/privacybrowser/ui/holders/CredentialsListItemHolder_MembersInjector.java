/*
 * Fills the tabsRepository field of a CredentialsListItemHolder that already exists, following
 * Dagger's MembersInjector contract: the provider is stored at construction and read once on each
 * injectMembers call.
 */
package com.apps.fatal.privacybrowser.ui.holders;

import com.apps.fatal.app_domain.repositories.TabsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CredentialsListItemHolder_MembersInjector implements MembersInjector<CredentialsListItemHolder> {
  // Kept as a provider rather than a repository, so every injection asks it again; whether the
  // same object comes back depends on how that binding is provided.
  private final Provider<TabsRepository> tabsRepositoryProvider;

  public CredentialsListItemHolder_MembersInjector(Provider<TabsRepository> tabsRepositoryProvider) {
    this.tabsRepositoryProvider = tabsRepositoryProvider;
  }

  public static MembersInjector<CredentialsListItemHolder> create(
      Provider<TabsRepository> tabsRepositoryProvider) {
    return new CredentialsListItemHolder_MembersInjector(tabsRepositoryProvider);
  }

  @Override
  public void injectMembers(CredentialsListItemHolder instance) {
    injectTabsRepository(instance, tabsRepositoryProvider.get());
  }

  public static void injectTabsRepository(CredentialsListItemHolder instance,
      TabsRepository tabsRepository) {
    // A plain field write with no null check, so the field must be visible from this package, and
    // a null instance throws NullPointerException here.
    instance.tabsRepository = tabsRepository;
  }
}
