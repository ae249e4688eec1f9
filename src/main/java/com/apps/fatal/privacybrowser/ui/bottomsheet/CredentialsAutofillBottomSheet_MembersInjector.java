/*
 * Fills three fields of a CredentialsAutofillBottomSheet: a TabsRepository, an AutofillRepository
 * and an OpenedTabsManager. Each value comes from its own provider, which is fixed at construction
 * through the constructor or create. injectMembers reads all three providers once per call and
 * hands each value to its own static setter.
 */
package com.apps.fatal.privacybrowser.ui.bottomsheet;

import com.apps.fatal.app_domain.repositories.AutofillRepository;
import com.apps.fatal.app_domain.repositories.TabsRepository;
import com.apps.fatal.privacybrowser.common.OpenedTabsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CredentialsAutofillBottomSheet_MembersInjector implements MembersInjector<CredentialsAutofillBottomSheet> {
  private final Provider<TabsRepository> tabsRepositoryProvider;

  private final Provider<AutofillRepository> autofillRepositoryProvider;

  private final Provider<OpenedTabsManager> openedTabsManagerProvider;

  public CredentialsAutofillBottomSheet_MembersInjector(
      Provider<TabsRepository> tabsRepositoryProvider,
      Provider<AutofillRepository> autofillRepositoryProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider) {
    this.tabsRepositoryProvider = tabsRepositoryProvider;
    this.autofillRepositoryProvider = autofillRepositoryProvider;
    this.openedTabsManagerProvider = openedTabsManagerProvider;
  }

  public static MembersInjector<CredentialsAutofillBottomSheet> create(
      Provider<TabsRepository> tabsRepositoryProvider,
      Provider<AutofillRepository> autofillRepositoryProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider) {
    return new CredentialsAutofillBottomSheet_MembersInjector(tabsRepositoryProvider, autofillRepositoryProvider, openedTabsManagerProvider);
  }

  @Override
  public void injectMembers(CredentialsAutofillBottomSheet instance) {
    // Assignments run in this order: tabs repository, autofill repository, opened tabs manager. If
    // a provider's get() throws, the fields set before it keep their new values and the later ones
    // stay untouched.
    injectTabsRepository(instance, tabsRepositoryProvider.get());
    injectAutofillRepository(instance, autofillRepositoryProvider.get());
    injectOpenedTabsManager(instance, openedTabsManagerProvider.get());
  }

  /**
   * Each static setter writes one field directly with no null check. They can also be called
   * separately, in any order, when only one dependency has to be replaced.
   */
  public static void injectTabsRepository(CredentialsAutofillBottomSheet instance,
      TabsRepository tabsRepository) {
    instance.tabsRepository = tabsRepository;
  }

  public static void injectAutofillRepository(CredentialsAutofillBottomSheet instance,
      AutofillRepository autofillRepository) {
    instance.autofillRepository = autofillRepository;
  }

  public static void injectOpenedTabsManager(CredentialsAutofillBottomSheet instance,
      OpenedTabsManager openedTabsManager) {
    instance.openedTabsManager = openedTabsManager;
  }
}
