/*
 * Builds a second OkHttpClient from the same two graph inputs as the plain client, an
 * OkHttpClient.Builder and the ChuckerInterceptor, but passes them to
 * RetrofitModule.provideOkHttpVpn. Any difference between the two clients therefore comes from the
 * two module methods, not from this factory. Both providers are queried on each get.
 */
package com.apps.fatal.data.di;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RetrofitModule_ProvideOkHttpVpnFactory implements Factory<OkHttpClient> {
  private final RetrofitModule module;

  /**
   * Same builder type as the plain client factory uses; whether the two factories share one
   * builder instance depends on the binding of this provider.
   */
  private final Provider<OkHttpClient.Builder> okHttpBuilderProvider;

  private final Provider<ChuckerInterceptor> chuckerInterceptorProvider;

  public RetrofitModule_ProvideOkHttpVpnFactory(RetrofitModule module,
      Provider<OkHttpClient.Builder> okHttpBuilderProvider,
      Provider<ChuckerInterceptor> chuckerInterceptorProvider) {
    this.module = module;
    this.okHttpBuilderProvider = okHttpBuilderProvider;
    this.chuckerInterceptorProvider = chuckerInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The builder is obtained before the interceptor, following Java's left-to-right argument
    // order.
    return provideOkHttpVpn(module, okHttpBuilderProvider.get(), chuckerInterceptorProvider.get());
  }

  public static RetrofitModule_ProvideOkHttpVpnFactory create(RetrofitModule module,
      Provider<OkHttpClient.Builder> okHttpBuilderProvider,
      Provider<ChuckerInterceptor> chuckerInterceptorProvider) {
    return new RetrofitModule_ProvideOkHttpVpnFactory(module, okHttpBuilderProvider, chuckerInterceptorProvider);
  }

  /**
   * Static entry point that needs no factory instance; a null client from provideOkHttpVpn raises
   * a NullPointerException.
   */
  public static OkHttpClient provideOkHttpVpn(RetrofitModule instance,
      OkHttpClient.Builder okHttpBuilder, ChuckerInterceptor chuckerInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpVpn(okHttpBuilder, chuckerInterceptor));
  }
}
