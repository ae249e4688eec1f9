/*
 * Supplies the ChuckerInterceptor by calling provideChucker on the held RetrofitModule; it needs
 * no other inputs.
 */
package com.apps.fatal.data.di;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitModule_ProvideChuckerFactory implements Factory<ChuckerInterceptor> {
  private final RetrofitModule module;

  public RetrofitModule_ProvideChuckerFactory(RetrofitModule module) {
    this.module = module;
  }

  @Override
  public ChuckerInterceptor get() {
    return provideChucker(module);
  }

  public static RetrofitModule_ProvideChuckerFactory create(RetrofitModule module) {
    return new RetrofitModule_ProvideChuckerFactory(module);
  }

  /**
   * Throws a NullPointerException if the module returns null, so a missing interceptor fails at
   * injection time rather than later, when a client is built.
   */
  public static ChuckerInterceptor provideChucker(RetrofitModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideChucker());
  }
}
