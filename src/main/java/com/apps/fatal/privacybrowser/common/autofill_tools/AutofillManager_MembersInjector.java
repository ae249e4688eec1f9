/*
 * Sets three fields of an existing AutofillManager from providers that the injector holds. The
 * constructor or create stores the providers, and injectMembers takes one value from each and
 * passes it to the matching static setter. Each static inject method writes its field directly, so
 * a caller can also use one on its own with a value of its choosing. The fields are always set in
 * the same order: tabs repository, then autofill repository, then opened tabs manager.
 */
package com.apps.fatal.privacybrowser.common.autofill_tools;

import com.apps.fatal.app_domain.repositories.AutofillRepository;
import com.apps.fatal.app_domain.repositories.TabsRepository;
import com.apps.fatal.privacybrowser.common.OpenedTabsManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AutofillManager_MembersInjector implements MembersInjector<AutofillManager> {
  private final Provider<TabsRepository> tabsRepositoryProvider;

  private final Provider<AutofillRepository> autofillRepositoryProvider;

  private final Provider<OpenedTabsManager> openedTabsManagerProvider;

  public AutofillManager_MembersInjector(Provider<TabsRepository> tabsRepositoryProvider,
      Provider<AutofillRepository> autofillRepositoryProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider) {
    this.tabsRepositoryProvider = tabsRepositoryProvider;
    this.autofillRepositoryProvider = autofillRepositoryProvider;
    this.openedTabsManagerProvider = openedTabsManagerProvider;
  }

  public static MembersInjector<AutofillManager> create(
      Provider<TabsRepository> tabsRepositoryProvider,
      Provider<AutofillRepository> autofillRepositoryProvider,
      Provider<OpenedTabsManager> openedTabsManagerProvider) {
    return new AutofillManager_MembersInjector(tabsRepositoryProvider, autofillRepositoryProvider, openedTabsManagerProvider);
  }

  @Override
  public void injectMembers(AutofillManager instance) {
    injectTabsRepository(instance, tabsRepositoryProvider.get());
    injectAutofillRepository(instance, autofillRepositoryProvider.get());
    injectOpenedTabsManager(instance, openedTabsManagerProvider.get());
  }

  @InjectedFieldSignature("com.apps.fatal.privacybrowser.common.autofill_tools.AutofillManager.tabsRepository")
  public static void injectTabsRepository(AutofillManager instance, TabsRepository tabsRepository) {
    instance.tabsRepository = tabsRepository;
  }

  @InjectedFieldSignature("com.apps.fatal.privacybrowser.common.autofill_tools.AutofillManager.autofillRepository")
  public static void injectAutofillRepository(AutofillManager instance,
      AutofillRepository autofillRepository) {
    instance.autofillRepository = autofillRepository;
  }

  @InjectedFieldSignature("com.apps.fatal.privacybrowser.common.autofill_tools.AutofillManager.openedTabsManager")
  public static void injectOpenedTabsManager(AutofillManager instance,
      OpenedTabsManager openedTabsManager) {
    instance.openedTabsManager = openedTabsManager;
  }
}
