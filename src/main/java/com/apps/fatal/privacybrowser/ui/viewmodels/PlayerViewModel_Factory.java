/*
 * Creates PlayerViewModel objects for Dagger from one stored playlist repository provider; get
 * reads it and forwards the result to the static newInstance, which calls the constructor.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels;

import com.apps.fatal.app_domain.repositories.PlaylistRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  private final Provider<PlaylistRepository> playlistRepositoryProvider;

  public PlayerViewModel_Factory(Provider<PlaylistRepository> playlistRepositoryProvider) {
    this.playlistRepositoryProvider = playlistRepositoryProvider;
  }

  @Override
  public PlayerViewModel get() {
    // The provider is consulted on every call, so each view model gets whatever the binding
    // returns at that time.
    return newInstance(playlistRepositoryProvider.get());
  }

  public static PlayerViewModel_Factory create(
      Provider<PlaylistRepository> playlistRepositoryProvider) {
    return new PlayerViewModel_Factory(playlistRepositoryProvider);
  }

  public static PlayerViewModel newInstance(PlaylistRepository playlistRepository) {
    return new PlayerViewModel(playlistRepository);
  }
}
