/*
 * Supplies BaseViewModelFactory instances through Dagger's Factory interface: get() asks the
 * stored provider for the map from class to view-model provider and passes it to newInstance,
 * which calls the constructor directly.
 */
package com.apps.fatal.common_ui.mvvm;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class BaseViewModelFactory_Factory implements Factory<BaseViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

  public BaseViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    this.viewModelsProvider = viewModelsProvider;
  }

  @Override
  public BaseViewModelFactory get() {
    // Each call resolves the map again and constructs a separate BaseViewModelFactory, since
    // nothing is cached here.
    return newInstance(viewModelsProvider.get());
  }

  public static BaseViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    return new BaseViewModelFactory_Factory(viewModelsProvider);
  }

  public static BaseViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
    return new BaseViewModelFactory(viewModels);
  }
}
