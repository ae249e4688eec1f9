/*
 * Sets the baseViewModelFactory field of a SearchInputFragment: injectMembers obtains a
 * BaseViewModelFactory from the provider passed at construction and writes it through
 * injectBaseViewModelFactory. This field name differs from the viewModelFactory used by other
 * fragments here.
 */
package com.apps.fatal.privacybrowser.ui.fragments;

import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchInputFragment_MembersInjector implements MembersInjector<SearchInputFragment> {
  private final Provider<BaseViewModelFactory> baseViewModelFactoryProvider;

  public SearchInputFragment_MembersInjector(
      Provider<BaseViewModelFactory> baseViewModelFactoryProvider) {
    this.baseViewModelFactoryProvider = baseViewModelFactoryProvider;
  }

  public static MembersInjector<SearchInputFragment> create(
      Provider<BaseViewModelFactory> baseViewModelFactoryProvider) {
    return new SearchInputFragment_MembersInjector(baseViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SearchInputFragment instance) {
    // One get() call per injection, so injecting again replaces the stored factory with a fresh
    // provider result.
    injectBaseViewModelFactory(instance, baseViewModelFactoryProvider.get());
  }

  /**
   * This writes the field directly and checks nothing, so the field must be visible from this
   * package.
   */
  public static void injectBaseViewModelFactory(SearchInputFragment instance,
      BaseViewModelFactory baseViewModelFactory) {
    instance.baseViewModelFactory = baseViewModelFactory;
  }
}
