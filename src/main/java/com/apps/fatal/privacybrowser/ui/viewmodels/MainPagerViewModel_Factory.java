/*
 * Builds MainPagerViewModel objects for Dagger from one stored playlist repository provider; get
 * reads the provider and hands the result to the static newInstance, which calls the constructor.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels;

import com.apps.fatal.app_domain.repositories.PlaylistRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainPagerViewModel_Factory implements Factory<MainPagerViewModel> {
  private final Provider<PlaylistRepository> playlistRepositoryProvider;

  public MainPagerViewModel_Factory(Provider<PlaylistRepository> playlistRepositoryProvider) {
    this.playlistRepositoryProvider = playlistRepositoryProvider;
  }

  @Override
  public MainPagerViewModel get() {
    // Reads the provider anew on each call instead of keeping the first repository.
    return newInstance(playlistRepositoryProvider.get());
  }

  public static MainPagerViewModel_Factory create(
      Provider<PlaylistRepository> playlistRepositoryProvider) {
    return new MainPagerViewModel_Factory(playlistRepositoryProvider);
  }

  public static MainPagerViewModel newInstance(PlaylistRepository playlistRepository) {
    // Usable without a factory when a playlist repository is already at hand; returns a new view
    // model every time.
    return new MainPagerViewModel(playlistRepository);
  }
}
