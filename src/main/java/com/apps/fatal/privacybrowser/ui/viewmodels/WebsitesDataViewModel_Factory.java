/*
 * Supplies WebsitesDataViewModel instances for Dagger; the view model takes no dependencies, so a
 * single factory object is reused.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels;

import dagger.internal.Factory;

public final class WebsitesDataViewModel_Factory implements Factory<WebsitesDataViewModel> {
  @Override
  public WebsitesDataViewModel get() {
    // Each call still creates a new view model; only the factory is shared.
    return newInstance();
  }

  public static WebsitesDataViewModel_Factory create() {
    // The nested holder class creates the shared factory lazily, on first use.
    return InstanceHolder.INSTANCE;
  }

  public static WebsitesDataViewModel newInstance() {
    return new WebsitesDataViewModel();
  }

  private static final class InstanceHolder {
    private static final WebsitesDataViewModel_Factory INSTANCE = new WebsitesDataViewModel_Factory();
  }
}
