/*
 * Injects an EditCredentialsFragment's viewModelFactory as a Dagger MembersInjector. Only that one
 * field is set: injectMembers fetches a BaseViewModelFactory from the stored provider and the
 * static injectViewModelFactory assigns it.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options.password_manager;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditCredentialsFragment_MembersInjector implements MembersInjector<EditCredentialsFragment> {
  /**
   * The only dependency; it is read once per injectMembers call.
   */
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public EditCredentialsFragment_MembersInjector(Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EditCredentialsFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new EditCredentialsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EditCredentialsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Lets a caller with an existing factory skip the provider; the target field must not be
   * private.
   */
  public static void injectViewModelFactory(EditCredentialsFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
