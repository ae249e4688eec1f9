/*
 * Supplies the SearchSuggestionsApi by passing a Retrofit.Builder from its provider to
 * provideSuggestionsApi on the held RetrofitModule, and rejects a null result.
 */
package com.apps.fatal.data.di;

import com.apps.fatal.data.api.SearchSuggestionsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideSuggestionsApiFactory implements Factory<SearchSuggestionsApi> {
  private final RetrofitModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public RetrofitModule_ProvideSuggestionsApiFactory(RetrofitModule module,
      Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public SearchSuggestionsApi get() {
    // The builder is pulled from the provider on each get; which of the module's Retrofit builders
    // it is depends on that provider's binding.
    return provideSuggestionsApi(module, builderProvider.get());
  }

  public static RetrofitModule_ProvideSuggestionsApiFactory create(RetrofitModule module,
      Provider<Retrofit.Builder> builderProvider) {
    return new RetrofitModule_ProvideSuggestionsApiFactory(module, builderProvider);
  }

  /**
   * The module is passed in because provideSuggestionsApi is an instance method; a null api raises
   * a NullPointerException.
   */
  public static SearchSuggestionsApi provideSuggestionsApi(RetrofitModule instance,
      Retrofit.Builder builder) {
    return Preconditions.checkNotNullFromProvides(instance.provideSuggestionsApi(builder));
  }
}
