/*
 * Builds the OkHttpClient from two graph inputs, an OkHttpClient.Builder and the
 * ChuckerInterceptor, by passing both to RetrofitModule.provideOkHttp. Both providers are queried
 * on every get. The static provideOkHttp repeats the same call for callers that already hold the
 * dependencies, and it rejects a null client.
 */
package com.apps.fatal.data.di;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RetrofitModule_ProvideOkHttpFactory implements Factory<OkHttpClient> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient.Builder> okHttpBuilderProvider;

  /**
   * Interceptor that the module receives together with the builder when it assembles the client.
   */
  private final Provider<ChuckerInterceptor> chuckerInterceptorProvider;

  public RetrofitModule_ProvideOkHttpFactory(RetrofitModule module,
      Provider<OkHttpClient.Builder> okHttpBuilderProvider,
      Provider<ChuckerInterceptor> chuckerInterceptorProvider) {
    this.module = module;
    this.okHttpBuilderProvider = okHttpBuilderProvider;
    this.chuckerInterceptorProvider = chuckerInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments from left to right, so the builder is obtained before the
    // interceptor.
    return provideOkHttp(module, okHttpBuilderProvider.get(), chuckerInterceptorProvider.get());
  }

  public static RetrofitModule_ProvideOkHttpFactory create(RetrofitModule module,
      Provider<OkHttpClient.Builder> okHttpBuilderProvider,
      Provider<ChuckerInterceptor> chuckerInterceptorProvider) {
    return new RetrofitModule_ProvideOkHttpFactory(module, okHttpBuilderProvider, chuckerInterceptorProvider);
  }

  /**
   * Throws a NullPointerException if provideOkHttp returns null.
   */
  public static OkHttpClient provideOkHttp(RetrofitModule instance,
      OkHttpClient.Builder okHttpBuilder, ChuckerInterceptor chuckerInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttp(okHttpBuilder, chuckerInterceptor));
  }
}
