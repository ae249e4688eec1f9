/*
 * Creates SettingsLanguageViewModel objects for Dagger; with no dependencies and no state, one
 * lazily built factory instance is shared by every create call.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsLanguageViewModel_Factory implements Factory<SettingsLanguageViewModel> {
  @Override
  public SettingsLanguageViewModel get() {
    return newInstance();
  }

  public static SettingsLanguageViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SettingsLanguageViewModel newInstance() {
    return new SettingsLanguageViewModel();
  }

  // Initialized only when create first reads it, so INSTANCE is built a single time.
  private static final class InstanceHolder {
    private static final SettingsLanguageViewModel_Factory INSTANCE = new SettingsLanguageViewModel_Factory();
  }
}
