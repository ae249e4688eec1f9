/*
 * Populates PasswordsManagerFragment.viewModelFactory through Dagger's MembersInjector. create or
 * the constructor stores the BaseViewModelFactory provider; injectMembers takes a factory from it
 * per call and passes it to the static setter, which writes the field.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options.password_manager;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordsManagerFragment_MembersInjector implements MembersInjector<PasswordsManagerFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public PasswordsManagerFragment_MembersInjector(Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PasswordsManagerFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new PasswordsManagerFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PasswordsManagerFragment instance) {
    // The factory comes fresh from the provider on each call; nothing is kept between injections.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PasswordsManagerFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
