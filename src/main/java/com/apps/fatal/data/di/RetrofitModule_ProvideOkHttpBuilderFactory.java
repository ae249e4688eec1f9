/*
 * Supplies an OkHttpClient.Builder by calling provideOkHttpBuilder on the held RetrofitModule,
 * with no dependencies of its own.
 */
package com.apps.fatal.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class RetrofitModule_ProvideOkHttpBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final RetrofitModule module;

  public RetrofitModule_ProvideOkHttpBuilderFactory(RetrofitModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient.Builder get() {
    return provideOkHttpBuilder(module);
  }

  public static RetrofitModule_ProvideOkHttpBuilderFactory create(RetrofitModule module) {
    return new RetrofitModule_ProvideOkHttpBuilderFactory(module);
  }

  /**
   * A null builder from the module raises a NullPointerException here instead of failing later in
   * a client factory.
   */
  public static OkHttpClient.Builder provideOkHttpBuilder(RetrofitModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpBuilder());
  }
}
