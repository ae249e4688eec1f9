/*
 * Sets the viewModelFactory field of a DownloadsManagerFragment: injectMembers asks the stored
 * provider for a BaseViewModelFactory and passes it to the static injectViewModelFactory, which
 * assigns it.
 */
package com.apps.fatal.privacybrowser.ui.fragments;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadsManagerFragment_MembersInjector implements MembersInjector<DownloadsManagerFragment> {
  private final Provider<BaseViewModelFactory> viewModelFactoryProvider;

  public DownloadsManagerFragment_MembersInjector(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DownloadsManagerFragment> create(
      Provider<BaseViewModelFactory> viewModelFactoryProvider) {
    return new DownloadsManagerFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DownloadsManagerFragment instance) {
    // Each injectMembers call makes one get() call on the provider. A second injection of the same
    // fragment overwrites the first factory.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Plain assignment: the field must be visible from this package, and a null value passes through
   * unchecked.
   */
  public static void injectViewModelFactory(DownloadsManagerFragment instance,
      BaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
