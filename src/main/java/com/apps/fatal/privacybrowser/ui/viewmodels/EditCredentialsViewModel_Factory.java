/*
 * Builds EditCredentialsViewModel objects for Dagger from an autofill repository provider and a
 * tabs repository provider kept at construction. get reads each provider once and passes the
 * results to the static newInstance, which calls the constructor; newInstance also serves callers
 * that already hold both repositories.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels;

import com.apps.fatal.app_domain.repositories.AutofillRepository;
import com.apps.fatal.app_domain.repositories.TabsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditCredentialsViewModel_Factory implements Factory<EditCredentialsViewModel> {
  private final Provider<AutofillRepository> autofillRepositoryProvider;

  private final Provider<TabsRepository> tabsRepositoryProvider;

  public EditCredentialsViewModel_Factory(
      Provider<AutofillRepository> autofillRepositoryProvider,
      Provider<TabsRepository> tabsRepositoryProvider) {
    this.autofillRepositoryProvider = autofillRepositoryProvider;
    this.tabsRepositoryProvider = tabsRepositoryProvider;
  }

  @Override
  public EditCredentialsViewModel get() {
    // The autofill provider is read before the tabs provider; if either throws, no view model is
    // created.
    return newInstance(autofillRepositoryProvider.get(), tabsRepositoryProvider.get());
  }

  public static EditCredentialsViewModel_Factory create(
      Provider<AutofillRepository> autofillRepositoryProvider,
      Provider<TabsRepository> tabsRepositoryProvider) {
    return new EditCredentialsViewModel_Factory(autofillRepositoryProvider, tabsRepositoryProvider);
  }

  public static EditCredentialsViewModel newInstance(AutofillRepository autofillRepository,
      TabsRepository tabsRepository) {
    // Each call constructs a fresh view model; nothing is cached here.
    return new EditCredentialsViewModel(autofillRepository, tabsRepository);
  }
}
