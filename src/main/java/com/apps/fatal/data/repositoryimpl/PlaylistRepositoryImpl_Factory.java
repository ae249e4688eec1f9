/*
 * Builds PlaylistRepositoryImpl from a BrowserApi and a DatabaseRepository. Both are read from
 * providers on each get() call and passed to the constructor in that order.
 */
package com.apps.fatal.data.repositoryimpl;

import com.apps.fatal.data.api.BrowserApi;
import com.apps.fatal.data.db.DatabaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlaylistRepositoryImpl_Factory implements Factory<PlaylistRepositoryImpl> {
  // Supplies the BrowserApi that newInstance passes as the first constructor argument, ahead of
  // the database.
  private final Provider<BrowserApi> playlistApiProvider;

  private final Provider<DatabaseRepository> dbProvider;

  public PlaylistRepositoryImpl_Factory(Provider<BrowserApi> playlistApiProvider,
      Provider<DatabaseRepository> dbProvider) {
    this.playlistApiProvider = playlistApiProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public PlaylistRepositoryImpl get() {
    // The API is resolved before the database here, the reverse of the tabs and autofill
    // factories, to match this repository's constructor order.
    return newInstance(playlistApiProvider.get(), dbProvider.get());
  }

  public static PlaylistRepositoryImpl_Factory create(Provider<BrowserApi> playlistApiProvider,
      Provider<DatabaseRepository> dbProvider) {
    return new PlaylistRepositoryImpl_Factory(playlistApiProvider, dbProvider);
  }

  public static PlaylistRepositoryImpl newInstance(BrowserApi playlistApi, DatabaseRepository db) {
    return new PlaylistRepositoryImpl(playlistApi, db);
  }
}
