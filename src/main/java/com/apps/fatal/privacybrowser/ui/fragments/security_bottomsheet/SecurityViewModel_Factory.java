/*
 * Builds SecurityViewModel instances for Dagger without any constructor arguments. create returns
 * one shared factory kept in a holder class that is loaded on first use, while get and newInstance
 * construct a new view model on every call.
 */
package com.apps.fatal.privacybrowser.ui.fragments.security_bottomsheet;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SecurityViewModel_Factory implements Factory<SecurityViewModel> {
  @Override
  public SecurityViewModel get() {
    return newInstance();
  }

  public static SecurityViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SecurityViewModel newInstance() {
    return new SecurityViewModel();
  }

  private static final class InstanceHolder {
    private static final SecurityViewModel_Factory INSTANCE = new SecurityViewModel_Factory();
  }
}
