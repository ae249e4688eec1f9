/*
 * Turns the Gson from its provider into a Retrofit Converter.Factory through
 * RetrofitModule.provideConverterFactory, so the factory is built from the Gson that the graph
 * binds.
 */
package com.apps.fatal.data.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;

public final class RetrofitModule_ProvideConverterFactoryFactory implements Factory<Converter.Factory> {
  private final RetrofitModule module;

  private final Provider<Gson> gsonProvider;

  public RetrofitModule_ProvideConverterFactoryFactory(RetrofitModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Converter.Factory get() {
    // Gson is fetched on each get and handed to the module method already built.
    return provideConverterFactory(module, gsonProvider.get());
  }

  public static RetrofitModule_ProvideConverterFactoryFactory create(RetrofitModule module,
      Provider<Gson> gsonProvider) {
    return new RetrofitModule_ProvideConverterFactoryFactory(module, gsonProvider);
  }

  /**
   * Static entry point that needs no factory instance; a null from the module method raises a
   * NullPointerException.
   */
  public static Converter.Factory provideConverterFactory(RetrofitModule instance, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideConverterFactory(gson));
  }
}
