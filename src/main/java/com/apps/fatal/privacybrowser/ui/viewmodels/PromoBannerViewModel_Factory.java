/*
 * Creates PromoBannerViewModel objects for Dagger; the factory has no dependencies and no state,
 * so every create call returns the same shared factory.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PromoBannerViewModel_Factory implements Factory<PromoBannerViewModel> {
  @Override
  public PromoBannerViewModel get() {
    return newInstance();
  }

  public static PromoBannerViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PromoBannerViewModel newInstance() {
    return new PromoBannerViewModel();
  }

  // Built on first access through create, once, by the JVM's class initialization.
  private static final class InstanceHolder {
    private static final PromoBannerViewModel_Factory INSTANCE = new PromoBannerViewModel_Factory();
  }
}
