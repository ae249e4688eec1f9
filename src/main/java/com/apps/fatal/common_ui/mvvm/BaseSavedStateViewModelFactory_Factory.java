/*
 * Builds BaseSavedStateViewModelFactory instances for Dagger. The map of assisted view-model
 * factories, keyed by view-model class, sits behind a Provider and is resolved only when get()
 * runs, then handed to newInstance. create wraps a supplied provider in this factory, and
 * newInstance lets a caller that already holds the map skip the provider.
 */
package com.apps.fatal.common_ui.mvvm;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class BaseSavedStateViewModelFactory_Factory implements Factory<BaseSavedStateViewModelFactory> {
  /**
   * Read on every get() call rather than at construction, so the map is looked up lazily each time
   * a factory is built.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<SavedStateViewModelFactorySupport<? extends ViewModel>>>> assistedFactoriesProvider;

  public BaseSavedStateViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<SavedStateViewModelFactorySupport<? extends ViewModel>>>> assistedFactoriesProvider) {
    this.assistedFactoriesProvider = assistedFactoriesProvider;
  }

  @Override
  public BaseSavedStateViewModelFactory get() {
    return newInstance(assistedFactoriesProvider.get());
  }

  public static BaseSavedStateViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<SavedStateViewModelFactorySupport<? extends ViewModel>>>> assistedFactoriesProvider) {
    return new BaseSavedStateViewModelFactory_Factory(assistedFactoriesProvider);
  }

  public static BaseSavedStateViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<SavedStateViewModelFactorySupport<? extends ViewModel>>> assistedFactories) {
    return new BaseSavedStateViewModelFactory(assistedFactories);
  }
}
