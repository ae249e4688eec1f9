/*
 * Supplies BrowserApiRepositoryImpl instances by resolving five dependencies from providers and
 * handing them to the constructor. The constructor only stores the providers, and get() is the
 * only place that reads them, so nothing is resolved until an instance is requested. Besides both
 * the browser and VPN APIs, it takes the concrete VpnRepositoryImpl class rather than an interface
 * type.
 */
package com.apps.fatal.data.repositoryimpl;

import com.apps.fatal.data.api.BrowserApi;
import com.apps.fatal.data.api.SearchSuggestionsApi;
import com.apps.fatal.data.api.VpnApi;
import com.apps.fatal.data.db.DatabaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BrowserApiRepositoryImpl_Factory implements Factory<BrowserApiRepositoryImpl> {
  private final Provider<BrowserApi> browserApiProvider;

  private final Provider<VpnApi> vpnApiProvider;

  // This is typed to the concrete implementation class, so the binding that feeds it must supply
  // VpnRepositoryImpl itself.
  private final Provider<VpnRepositoryImpl> vpnRepositoryImplProvider;

  private final Provider<SearchSuggestionsApi> searchSuggestionsApiProvider;

  private final Provider<DatabaseRepository> dbProvider;

  public BrowserApiRepositoryImpl_Factory(Provider<BrowserApi> browserApiProvider,
      Provider<VpnApi> vpnApiProvider, Provider<VpnRepositoryImpl> vpnRepositoryImplProvider,
      Provider<SearchSuggestionsApi> searchSuggestionsApiProvider,
      Provider<DatabaseRepository> dbProvider) {
    this.browserApiProvider = browserApiProvider;
    this.vpnApiProvider = vpnApiProvider;
    this.vpnRepositoryImplProvider = vpnRepositoryImplProvider;
    this.searchSuggestionsApiProvider = searchSuggestionsApiProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public BrowserApiRepositoryImpl get() {
    // Every call reads all five providers in the constructor's parameter order. Each call
    // therefore builds a separate repository object from whatever the providers currently return.
    return newInstance(browserApiProvider.get(), vpnApiProvider.get(), vpnRepositoryImplProvider.get(), searchSuggestionsApiProvider.get(), dbProvider.get());
  }

  public static BrowserApiRepositoryImpl_Factory create(
      Provider<BrowserApi> browserApiProvider, Provider<VpnApi> vpnApiProvider,
      Provider<VpnRepositoryImpl> vpnRepositoryImplProvider,
      Provider<SearchSuggestionsApi> searchSuggestionsApiProvider,
      Provider<DatabaseRepository> dbProvider) {
    return new BrowserApiRepositoryImpl_Factory(browserApiProvider, vpnApiProvider, vpnRepositoryImplProvider, searchSuggestionsApiProvider, dbProvider);
  }

  public static BrowserApiRepositoryImpl newInstance(BrowserApi browserApi, VpnApi vpnApi,
      VpnRepositoryImpl vpnRepositoryImpl, SearchSuggestionsApi searchSuggestionsApi,
      DatabaseRepository db) {
    return new BrowserApiRepositoryImpl(browserApi, vpnApi, vpnRepositoryImpl, searchSuggestionsApi, db);
  }
}
