/*
 * Supplies a BrowserApi by passing a Retrofit.Builder from its provider to provideBrowserApi on
 * the held RetrofitModule instance, and rejects a null result.
 */
package com.apps.fatal.data.di;

import com.apps.fatal.data.api.BrowserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideBrowserApiFactory implements Factory<BrowserApi> {
  private final RetrofitModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public RetrofitModule_ProvideBrowserApiFactory(RetrofitModule module,
      Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public BrowserApi get() {
    // The builder is pulled from the provider on each get, so the binding of that provider decides
    // which builder backs the api.
    return provideBrowserApi(module, builderProvider.get());
  }

  public static RetrofitModule_ProvideBrowserApiFactory create(RetrofitModule module,
      Provider<Retrofit.Builder> builderProvider) {
    return new RetrofitModule_ProvideBrowserApiFactory(module, builderProvider);
  }

  /**
   * Static entry point that needs no factory instance; the module is passed in because
   * provideBrowserApi is an instance method.
   */
  public static BrowserApi provideBrowserApi(RetrofitModule instance,
      Retrofit.Builder builder) {
    return Preconditions.checkNotNullFromProvides(instance.provideBrowserApi(builder));
  }
}
