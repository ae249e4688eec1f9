/*
 * Supplies the VpnApi by passing a Retrofit.Builder from its provider to provideVpnApi on the held
 * RetrofitModule, and rejects a null result.
 */
package com.apps.fatal.data.di;

import com.apps.fatal.data.api.VpnApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideVpnApiFactory implements Factory<VpnApi> {
  private final RetrofitModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public RetrofitModule_ProvideVpnApiFactory(RetrofitModule module,
      Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public VpnApi get() {
    // The builder comes from the provider on each get; its binding decides which of the module's
    // Retrofit builders backs this api.
    return provideVpnApi(module, builderProvider.get());
  }

  public static RetrofitModule_ProvideVpnApiFactory create(RetrofitModule module,
      Provider<Retrofit.Builder> builderProvider) {
    return new RetrofitModule_ProvideVpnApiFactory(module, builderProvider);
  }

  /**
   * Throws a NullPointerException if the module returns a null api.
   */
  public static VpnApi provideVpnApi(RetrofitModule instance, Retrofit.Builder builder) {
    return Preconditions.checkNotNullFromProvides(instance.provideVpnApi(builder));
  }
}
