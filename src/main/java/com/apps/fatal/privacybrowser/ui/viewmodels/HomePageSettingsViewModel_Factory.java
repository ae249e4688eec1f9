/*
 * Creates HomePageSettingsViewModel objects for Dagger; having no dependencies, the factory is
 * stateless and one shared instance is returned by every create call.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomePageSettingsViewModel_Factory implements Factory<HomePageSettingsViewModel> {
  @Override
  public HomePageSettingsViewModel get() {
    return newInstance();
  }

  public static HomePageSettingsViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HomePageSettingsViewModel newInstance() {
    return new HomePageSettingsViewModel();
  }

  // Initialized on first use of create, so INSTANCE is built once and never replaced.
  private static final class InstanceHolder {
    private static final HomePageSettingsViewModel_Factory INSTANCE = new HomePageSettingsViewModel_Factory();
  }
}
