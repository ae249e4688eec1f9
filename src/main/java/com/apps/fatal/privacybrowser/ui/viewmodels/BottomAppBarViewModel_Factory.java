/*
 * Creates BottomAppBarViewModel objects for Dagger; with no dependencies the factory holds no
 * state, so one shared factory serves every caller of create.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BottomAppBarViewModel_Factory implements Factory<BottomAppBarViewModel> {
  @Override
  public BottomAppBarViewModel get() {
    return newInstance();
  }

  public static BottomAppBarViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BottomAppBarViewModel newInstance() {
    return new BottomAppBarViewModel();
  }

  // The nested class is initialized only on first access, so INSTANCE is built once, when create
  // first runs.
  private static final class InstanceHolder {
    private static final BottomAppBarViewModel_Factory INSTANCE = new BottomAppBarViewModel_Factory();
  }
}
