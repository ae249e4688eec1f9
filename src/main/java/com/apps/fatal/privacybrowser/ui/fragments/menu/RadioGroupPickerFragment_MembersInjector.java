/*
 * Injects a view-model factory into a RadioGroupPickerFragment. One Provider is stored at
 * construction, and on each injectMembers call it is resolved with get and the result is written
 * through the static setter.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RadioGroupPickerFragment_MembersInjector implements MembersInjector<RadioGroupPickerFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public RadioGroupPickerFragment_MembersInjector(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RadioGroupPickerFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new RadioGroupPickerFragment_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * A null Provider passed to create surfaces only here, as a NullPointerException from get.
   */
  @Override
  public void injectMembers(RadioGroupPickerFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(RadioGroupPickerFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
