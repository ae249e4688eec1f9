/*
 * Produces a second Retrofit.Builder from the same kinds of input, an OkHttpClient and a
 * Converter.Factory, through RetrofitModule.provideRetrofitBuilderVpn. Whatever differs from the
 * plain builder, such as the client or base address it gets, is decided by the module method and
 * by the wiring of these providers.
 */
package com.apps.fatal.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitModule_ProvideRetrofitBuilderVpnFactory implements Factory<Retrofit.Builder> {
  private final RetrofitModule module;

  /**
   * The module can supply both provideOkHttp and provideOkHttpVpn, so the binding of this provider
   * decides which client the builder is given.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  public RetrofitModule_ProvideRetrofitBuilderVpnFactory(RetrofitModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // Both dependencies are fetched on each get, the client before the converter factory.
    return provideRetrofitBuilderVpn(module, clientProvider.get(), converterFactoryProvider.get());
  }

  public static RetrofitModule_ProvideRetrofitBuilderVpnFactory create(RetrofitModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    return new RetrofitModule_ProvideRetrofitBuilderVpnFactory(module, clientProvider, converterFactoryProvider);
  }

  /**
   * Static entry point that needs no factory instance; a null builder from the module raises a
   * NullPointerException.
   */
  public static Retrofit.Builder provideRetrofitBuilderVpn(RetrofitModule instance,
      OkHttpClient client, Converter.Factory converterFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitBuilderVpn(client, converterFactory));
  }
}
