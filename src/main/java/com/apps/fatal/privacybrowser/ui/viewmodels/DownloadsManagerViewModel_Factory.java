/*
 * Creates DownloadsManagerViewModel objects for Dagger; the factory needs no dependencies and so
 * keeps no state, which lets a single lazily built instance serve every create call.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DownloadsManagerViewModel_Factory implements Factory<DownloadsManagerViewModel> {
  @Override
  public DownloadsManagerViewModel get() {
    return newInstance();
  }

  public static DownloadsManagerViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DownloadsManagerViewModel newInstance() {
    return new DownloadsManagerViewModel();
  }

  // Loaded only when create first touches it, so the JVM's class initialization builds INSTANCE
  // exactly once.
  private static final class InstanceHolder {
    private static final DownloadsManagerViewModel_Factory INSTANCE = new DownloadsManagerViewModel_Factory();
  }
}
