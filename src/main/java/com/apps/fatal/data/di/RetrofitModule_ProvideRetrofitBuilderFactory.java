/*
 * Produces a Retrofit.Builder by passing an OkHttpClient and a Converter.Factory from the graph to
 * RetrofitModule.provideRetrofitBuilder. This builder is what api factories such as the browser
 * and suggestions ones receive through their own providers, so the client and converter chosen
 * here shape their requests.
 */
package com.apps.fatal.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final RetrofitModule module;

  /**
   * The module can supply both provideOkHttp and provideOkHttpVpn, so which client arrives here
   * depends on how this provider is wired.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  public RetrofitModule_ProvideRetrofitBuilderFactory(RetrofitModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // Both dependencies are fetched on each get, the client first and then the converter factory.
    return provideRetrofitBuilder(module, clientProvider.get(), converterFactoryProvider.get());
  }

  public static RetrofitModule_ProvideRetrofitBuilderFactory create(RetrofitModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    return new RetrofitModule_ProvideRetrofitBuilderFactory(module, clientProvider, converterFactoryProvider);
  }

  /**
   * Throws a NullPointerException if the module returns null instead of a builder.
   */
  public static Retrofit.Builder provideRetrofitBuilder(RetrofitModule instance, OkHttpClient client,
      Converter.Factory converterFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitBuilder(client, converterFactory));
  }
}
